/*
 * Observer for a coupon request whose payload is a bare list. It wraps that list in a new
 * DiscountCouponBean, so the callback gets the same type as with
 * DiscountCouponPersonalCenterPresenter$3. It hides loading through the presenter afterwards and
 * hands errors to handleError.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.bean.DiscountCouponBean;
import com.ralbetec.android.account.base.bean.DiscountCouponResultBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IDiscountCouponCallBack;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.List;

class DiscountCouponPersonalCenterPresenter$1 extends AccountCenterBaseObserver<List<DiscountCouponResultBean>> {
    IDiscountCouponCallBack callback;
    DiscountCouponPersonalCenterPresenter presenter;

    @Override // com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver
    public void onAfter() {
        this.presenter.hideLoading(this.callback);
    }

    @Override // com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver
    public void onData(BaseResponse<List<DiscountCouponResultBean>> data) {
        if (data.isSuccess()) {
            // A bean is built only when a callback is set to receive it.
            if (this.callback != null) {
                DiscountCouponBean couponBean = new DiscountCouponBean();
                // The payload is passed on as it is, so a successful response without data gives
                // the bean a null voucher list.
                couponBean.setVoucherList(data.data);
                this.callback.onDiscountCouponLoaded(couponBean);
            }
        }
    }

    @Override // com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver
    public void onError(ErrorEntity error) {
        this.presenter.handleError(error, this.callback);
    }
}
