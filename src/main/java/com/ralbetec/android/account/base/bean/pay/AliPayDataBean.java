package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.IOrderPayData;

/**
 * 支付宝支付参数
 */
public class AliPayDataBean implements IOrderPayData {
}
