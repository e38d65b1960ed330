package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.IOrderPayData;

/**
 * oppo支付参数
 */
public class OppoPayDataBean implements IOrderPayData {
}
