/*
 * Observer that hands the RestSettingResult of a successful reply to the callback's onSuccess,
 * forwards errors to the presenter's handleError and hides loading in onAfter.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.personalcenter.bean.RestSettingResult;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IRestSettingsCallback;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class RestSettingPresenter$1 extends AccountCenterBaseObserver<RestSettingResult> {
    IRestSettingsCallback callback;
    RestSettingPresenter presenter;

    @Override
    public void onData(BaseResponse response) {
        // A reply with isSuccess false reports nothing; the callback is called without a null
        // check, so it must be set by the time the reply arrives.
        if (response.isSuccess()) {
            this.callback.onSuccess((RestSettingResult) response.getData());
        }
    }

    @Override
    public void onError(ErrorEntity errorEntity) {
        this.presenter.handleError(errorEntity, this.callback);
    }

    @Override
    public void onAfter() {
        this.presenter.hideLoading(this.callback);
    }
}
