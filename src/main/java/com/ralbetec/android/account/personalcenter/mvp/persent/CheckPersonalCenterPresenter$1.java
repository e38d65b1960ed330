/*
 * Observer for a check request that reports only success. It calls onCheckSuccess when the
 * response is successful and a callback is set. It hides loading through the presenter in onAfter
 * and leaves errors to the presenter's handleError.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ICheckCallBack;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class CheckPersonalCenterPresenter$1 extends AccountCenterBaseObserver {
    ICheckCallBack callback;
    CheckPersonalCenterPresenter presenter;

    @Override // com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver
    public void onAfter() {
        this.presenter.hideLoading(this.callback);
    }

    @Override // com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver
    public void onData(BaseResponse data) {
        // An unsuccessful response that did not arrive as an error produces no callback at all.
        if (data.isSuccess() && this.callback != null) {
            this.callback.onCheckSuccess();
        }
    }

    @Override // com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver
    public void onError(ErrorEntity error) {
        this.presenter.handleError(error, this.callback);
    }
}
