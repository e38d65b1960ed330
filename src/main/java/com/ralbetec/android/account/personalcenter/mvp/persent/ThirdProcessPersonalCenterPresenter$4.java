/*
 * Observer that reports a successful response through onProcessSuccess with type 7 and the message
 * held in its field. It sends errors to the presenter's handleError and passes the callback to
 * finishRequest in onAfter.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IThirdProcessCallBack;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class ThirdProcessPersonalCenterPresenter$4 extends AccountCenterBaseObserver<BaseResponse> 
{
    IThirdProcessCallBack callback;
    /**
     * Passed unchanged as the second argument of onProcessSuccess; a failed response never uses
     * it.
     */
    String message;
    ThirdProcessPersonalCenterPresenter presenter;
    
    @Override
    public void onAfter() {
        this.presenter.finishRequest(callback);
    }
    
    @Override
    public void onData(final BaseResponse baseResponse) {
        if (baseResponse.isSuccess() && this.callback != null) {
            this.callback.onProcessSuccess(7, message);
        }
    }
    
    @Override
    public void onError(final ErrorEntity errorEntity) {
        this.presenter.handleError(errorEntity, this.callback);
    }
}
