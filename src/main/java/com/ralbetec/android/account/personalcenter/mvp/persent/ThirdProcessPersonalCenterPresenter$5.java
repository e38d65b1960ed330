/*
 * Observer that reports a successful response through onTypeProcessed, rather than
 * onProcessSuccess, using the type stored in its field. It routes errors to handleError and passes
 * the callback to finishRequest in onAfter.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IThirdProcessCallBack;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class ThirdProcessPersonalCenterPresenter$5 extends AccountCenterBaseObserver 
{
    IThirdProcessCallBack callback;
    int type;
    ThirdProcessPersonalCenterPresenter presenter;
    
    @Override
    public void onAfter() {
        this.presenter.finishRequest(callback);
    }
    
    @Override
    public void onData(final BaseResponse baseResponse) {
        // Nothing is reported for a failed response or when callback is null.
        if (baseResponse.isSuccess() && this.callback != null) {
            this.callback.onTypeProcessed(type);
        }
    }
    
    @Override
    public void onError(final ErrorEntity errorEntity) {
        this.presenter.handleError(errorEntity, this.callback);
    }
}
