/*
 * Observer for the coupon request that returns a DiscountCouponBean directly. On a successful
 * response it passes the payload, which may be null, to onDiscountCouponLoaded if a callback is
 * set. onAfter hides loading through the presenter, and errors go to handleError.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.bean.DiscountCouponBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IDiscountCouponCallBack;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class DiscountCouponPersonalCenterPresenter$3 extends AccountCenterBaseObserver<DiscountCouponBean> {
    IDiscountCouponCallBack callback;
    DiscountCouponPersonalCenterPresenter presenter;

    @Override // com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver
    public void onAfter() {
        this.presenter.hideLoading(this.callback);
    }

    @Override // com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver
    public void onData(BaseResponse<DiscountCouponBean> data) {
        if (data.isSuccess()) {
            if (this.callback != null) {
                // The payload goes through as it is, with no null check, unlike the avatar and
                // baby observers.
                this.callback.onDiscountCouponLoaded(data.getData());
            }
        }
    }

    @Override // com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver
    public void onError(ErrorEntity error) {
        this.presenter.handleError(error, this.callback);
    }
}
