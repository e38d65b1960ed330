/*
 * Observer that calls onProcessSuccess with the fixed type 33 and an empty message on a successful
 * response, when a callback is set. Errors go to handleError, and onAfter gives the callback to
 * finishRequest.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IThirdProcessCallBack;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class ThirdProcessPersonalCenterPresenter$7 extends AccountCenterBaseObserver<BaseResponse> 
{
    IThirdProcessCallBack callback;
    /**
     * Must be non-null when onAfter or onError runs, since both call methods on it.
     */
    ThirdProcessPersonalCenterPresenter presenter;
    
    @Override
    public void onAfter() {
        this.presenter.finishRequest(callback);
    }
    
    @Override
    public void onData(final BaseResponse baseResponse) {
        if (baseResponse.isSuccess() && this.callback != null) {
            this.callback.onProcessSuccess(33, "");
        }
    }
    
    @Override
    public void onError(final ErrorEntity errorEntity) {
        this.presenter.handleError(errorEntity, this.callback);
    }
}
