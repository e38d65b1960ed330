/*
 * Observer for a Google order check that reports true to an ICheckGoogleOrderCallback on success
 * and false when the server answers with the SyncOrder error code.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import android.text.TextUtils;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ICheckGoogleOrderCallback;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class GoogleModelPresenter$2 extends AccountCenterBaseObserver<Object> {

    GoogleModelPresenter presenter;

    ICheckGoogleOrderCallback callback;

    @Override
    public void onData(BaseResponse<Object> response) {
        if (response.isSuccess()){
            callback.onCheckResult(true);
        }
    }

    @Override
    public void onError(ErrorEntity error) {
        // SyncOrder is treated as an answer, not a failure: it reports false and only hides
        // loading instead of calling handleError.
        if (TextUtils.equals("SyncOrder",error.code)){
            callback.onCheckResult(false);
            presenter.hideLoading(callback);
        }else {
            presenter.handleError(error,callback);
        }

    }

    @Override
    public void onAfter() {
        presenter.finishRequest(callback);
    }
}
