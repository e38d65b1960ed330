package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.IOrderPayData;

/**
 * 扫码支付参数
 */
public class QrCodePayDataBean implements IOrderPayData {
}
