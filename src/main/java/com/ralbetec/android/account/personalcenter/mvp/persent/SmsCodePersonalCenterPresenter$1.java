/*
 * Observer for an SMS code request that turns the response into calls on ISmsCodeCallBack. It
 * sends failures to the presenter's handleError and hands the callback to finishRequest in
 * onAfter.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ISmsCodeCallBack;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

/**
 * Reports a successful SMS code request through onSmsCodeSent with an empty message. With no
 * callback, success is dropped silently.
 */
class SmsCodePersonalCenterPresenter$1 extends AccountCenterBaseObserver<BaseResponse> 
{
    /**
     * Set outside this class and may be null; onData checks for null, but handleError and
     * finishRequest receive the value as it is.
     */
    ISmsCodeCallBack callback;
    SmsCodePersonalCenterPresenter presenter;
    
    @Override
    public void onAfter() {
        this.presenter.finishRequest(callback);
    }
    
    @Override
    public void onData(final BaseResponse baseResponse) {
        if (baseResponse.isSuccess()) {
            final ISmsCodeCallBack callback = this.callback;
            if (callback != null) {
                callback.onSmsCodeSent("");
                return;
            }
        }
        else {
            // A failed response becomes an ErrorEntity with code 1002 and the server message, so
            // it follows the same path as an error delivered through onError.
            this.presenter.handleError(new ErrorEntity("1002", baseResponse.getMessage()), this.callback);
        }
    }
    
    @Override
    public void onError(final ErrorEntity errorEntity) {
        this.presenter.handleError(errorEntity, this.callback);
    }
}
