/*
 * Returns the coupon result linked to a VIP purchase; errors arrive through the onError and
 * handleError methods inherited from OnBaseCallback.
 */
package com.ralbetec.android.business2.usercenter.base.callbacks;

import com.ralbetec.android.account.base.bean.DiscountCouponResultBean;

public interface OnVipVoucherCallback extends OnBaseCallback {
    /**
     * VIP关联的优惠券信息
     *
     * @param discountCouponResultBean 优惠券信息
     */
    void onVoucherList(DiscountCouponResultBean discountCouponResultBean);
}
