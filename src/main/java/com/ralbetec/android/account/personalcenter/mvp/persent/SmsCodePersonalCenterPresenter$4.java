/*
 * Observer with the same handling as SmsCodePersonalCenterPresenter$3. A successful response calls
 * onSmsCodeResult with an empty string, a hint error calls it with a text, and any other error
 * goes to handleError; onAfter passes the callback to finishRequest.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import android.text.TextUtils;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ISmsCodeCallBack;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class SmsCodePersonalCenterPresenter$4 extends AccountCenterBaseObserver<BaseResponse> 
{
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
                callback.onSmsCodeResult("");
            }
        }
    }
    
    @Override
    public void onError(final ErrorEntity errorEntity) {
        // a hint error is passed to the callback as a message instead of being handled as an error
        if (errorEntity.code.equalsIgnoreCase("HintMessage")) {
            // Hint errors are matched on code ignoring case, so errorEntity.code must be non-null;
            // without a callback the hint is dropped and handleError is not reached.
            if (this.callback != null) {
                String message;
                // Falls back from message to description to an empty string, using
                // TextUtils.isEmpty so that null and empty count alike.
                if (!TextUtils.isEmpty(errorEntity.message)) {
                    message = errorEntity.message;
                }
                else if (!TextUtils.isEmpty(errorEntity.description)) {
                    message = errorEntity.description;
                }
                else {
                    message = "";
                }
                this.callback.onSmsCodeResult(message);
            }
            return;
        }
        this.presenter.handleError(errorEntity, this.callback);
    }
}
