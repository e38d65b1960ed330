package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.IOrderPayData;

/**
 * 聚合扫码支付参数
 */
public class MergeQrCodePayDataBean implements IOrderPayData {
}
