/*
 * Observer that reports the gold value from a GoldInfo response to an IGoldInfoCallBack. Errors go
 * to the presenter's handleError, and finishRequest is called from onAfter.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.ordercenter.bean.GoldInfo;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IGoldInfoCallBack;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class GoldModelPresenter$3 extends AccountCenterBaseObserver<GoldInfo> {

    GoldModelPresenter presenter;

    IGoldInfoCallBack callback;

    @Override
    public void onData(BaseResponse<GoldInfo> response) {
        if (response.isSuccess()) {
            if (callback != null){
                // Only the gold field is passed on, and the GoldInfo of a success response is read
                // without a null check, so it must be present.
                callback.onGoldInfoResult(response.getData().getGold());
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
