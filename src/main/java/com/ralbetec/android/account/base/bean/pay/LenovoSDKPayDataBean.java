package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.IOrderPayData;

/**
 * 联想SDK支付参数
 */
public class LenovoSDKPayDataBean implements IOrderPayData {
}
