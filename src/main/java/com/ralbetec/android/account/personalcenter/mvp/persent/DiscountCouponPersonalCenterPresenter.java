package com.ralbetec.android.account.personalcenter.mvp.persent;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;

/**
 * Presenter for coupons and vouchers; DiscountCouponPersonalCenterPresenter$1 to $3 handle the answers.
 */
public class DiscountCouponPersonalCenterPresenter extends BasePersonalCenterPresenter {

    public DiscountCouponPersonalCenterPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }
}
