package com.ralbetec.android.account.ordercenter.mvp.interfaces;

/**
 * 支付渠道、订阅与内购凭证
 */
public interface IPayCommonModelOrder {
}
