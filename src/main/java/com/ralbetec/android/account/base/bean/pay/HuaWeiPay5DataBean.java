package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.IOrderPayData;

/**
 * 华为支付5.0支付参数
 */
public class HuaWeiPay5DataBean implements IOrderPayData {
}
