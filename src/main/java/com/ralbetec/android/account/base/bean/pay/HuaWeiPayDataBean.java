package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.IOrderPayData;

/**
 * 华为支付支付参数
 */
public class HuaWeiPayDataBean implements IOrderPayData {
}
