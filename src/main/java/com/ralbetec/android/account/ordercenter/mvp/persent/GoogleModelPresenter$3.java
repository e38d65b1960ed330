/*
 * Observer that calls onBackInitSuccess on an IBackInitGoogleCallback for a success response and
 * onNoAccount for the No_Account error code. Other errors go to the presenter's handleError.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import android.text.TextUtils;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IBackInitGoogleCallback;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class GoogleModelPresenter$3 extends AccountCenterBaseObserver<Object> {

    GoogleModelPresenter presenter;

    IBackInitGoogleCallback callback;

    @Override
    public void onData(BaseResponse<Object> response) {
        if (response.isSuccess()){
            callback.onBackInitSuccess();
        }
    }

    @Override
    public void onError(ErrorEntity error) {
        // The No_Account code bypasses handleError, and the callback is used without a null check
        // here, so it must not be null.
        if (TextUtils.equals(error.code, "No_Account")) {
            callback.onNoAccount();
        }else {
            presenter.handleError(error,callback);
        }
    }


    @Override
    public void onAfter() {
        presenter.finishRequest(callback);
    }
}
