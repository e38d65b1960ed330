package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.IOrderPayData;

/**
 * 银联支付参数
 */
public class BankUnionPayDataBean implements IOrderPayData {
}
