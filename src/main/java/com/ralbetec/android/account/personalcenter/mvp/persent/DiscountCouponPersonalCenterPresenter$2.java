/*
 * Observer that serializes the whole response back to JSON with GsonUtils for an
 * IVouchersCallBack, and passes errors straight to it. It has no presenter, so onAfter does
 * nothing and no loading state is hidden. The callback must be set before it is subscribed.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IVouchersCallBack;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class DiscountCouponPersonalCenterPresenter$2 extends AccountCenterBaseObserver {

    IVouchersCallBack callback;

    @Override // com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver
    public void onAfter() {
    }

    @Override // com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver
    public void onData(BaseResponse data) {
        // The whole BaseResponse is serialized, not just its data. Success is not checked, so an
        // unsuccessful response is delivered here too.
        this.callback.onVouchersLoaded(GsonUtils.toJson(data));
    }

    @Override // com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver
    public void onError(ErrorEntity error) {
        this.callback.onError(error);
    }
}
