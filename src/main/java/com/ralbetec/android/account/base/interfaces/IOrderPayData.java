package com.ralbetec.android.account.base.interfaces;

/**
 * 订单的支付参数，各支付渠道的数据类实现它
 */
public interface IOrderPayData {
}
