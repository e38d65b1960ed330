package com.ralbetec.android.account.ordercenter.mvp.interfaces;

/**
 * 金币订单
 */
public interface IGoldModel {
}
