package com.ralbetec.android.business2.usercenter.base.interfaces;

/**
 * 支付定义
 *
 */
public interface IPayment extends IService {
}
