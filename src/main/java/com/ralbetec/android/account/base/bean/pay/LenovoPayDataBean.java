package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.IOrderPayData;

/**
 * 联想商店支付参数
 */
public class LenovoPayDataBean implements IOrderPayData {
}
