package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.IOrderPayData;

/**
 * 天猫精灵支付参数
 */
public class AliGeniePayDataBean implements IOrderPayData {
}
