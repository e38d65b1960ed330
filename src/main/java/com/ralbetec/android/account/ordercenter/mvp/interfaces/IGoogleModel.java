package com.ralbetec.android.account.ordercenter.mvp.interfaces;

/**
 * 商店订单同步、补单检查与账号恢复
 */
public interface IGoogleModel {
}
