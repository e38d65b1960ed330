/*
 * Observer for an unsubscribe request that calls onUnSubscribeSuccess on an IUnSubscribeCallBack
 * for a success response. It routes errors to the MiSubscribeModelPresenter's handleError and
 * calls finishRequest from onAfter.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IUnSubscribeCallBack;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class MiSubscribeModelPresenter$1 extends AccountCenterBaseObserver {

    MiSubscribeModelPresenter presenter;

    IUnSubscribeCallBack callback;

    @Override
    public void onData(BaseResponse response) {
        // A non-success response that arrives as data produces no callback at all.
        if (response.isSuccess()){
            if (callback != null){
                callback.onUnSubscribeSuccess();
            }
        }
    }

    @Override
    public void onError(ErrorEntity error) {
        presenter.handleError(error,callback);
    }

    @Override
    public void onAfter() {
        presenter.finishRequest(callback);
    }
}
