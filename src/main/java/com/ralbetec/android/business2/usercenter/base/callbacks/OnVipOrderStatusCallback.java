/*
 * Delivers a VIP order's payment status bean together with a login type, alongside the inherited
 * error reporting.
 */
package com.ralbetec.android.business2.usercenter.base.callbacks;

import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;

/**
 * 查询VIP订单支付状态
 *
 */
public interface OnVipOrderStatusCallback extends OnBaseCallback {
    void onOrderStatus(OrderStatusBean result, int loginType);
}
