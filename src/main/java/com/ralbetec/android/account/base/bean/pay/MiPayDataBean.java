package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.IOrderPayData;

/**
 * 小米支付参数
 */
public class MiPayDataBean implements IOrderPayData {
}
