package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.IOrderPayData;

/**
 * vivo支付参数
 */
public class VivoPayDataBean implements IOrderPayData {
}
