/*
 * Observer like the typed rest-settings one, but untyped: on success it passes the reply data to
 * onSuccess as is, without a cast, and it sends errors to the presenter's handleError.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IRestSettingsCallback;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class RestSettingPresenter$2 extends AccountCenterBaseObserver {
    IRestSettingsCallback callback;
    RestSettingPresenter presenter;

    @Override
    public void onData(BaseResponse response) {
        if (response.isSuccess()) {
            this.callback.onSuccess(response.getData());
        }
    }

    @Override
    public void onError(ErrorEntity errorEntity) {
        this.presenter.handleError(errorEntity, this.callback);
    }

    @Override
    public void onAfter() {
        // Hides the loading shown before the request, for the same callback.
        this.presenter.hideLoading(this.callback);
    }
}
