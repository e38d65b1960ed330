/*
 * Delivers the created VIP order bean; failures use the inherited onError and handleError.
 */
package com.ralbetec.android.business2.usercenter.base.callbacks;

import com.ralbetec.android.account.base.bean.pay.OrderBean;

/**
 * VIP下单回调
 *
 */
public interface OnVipCreateOrderCallback extends OnBaseCallback {
    void onOrderCreated(OrderBean order);
}
