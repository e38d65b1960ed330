/*
 * Observer for creating an in-app receipt in which a success response calls onCreateReceiptSuccess
 * on a non-null ICreateInAppReceiptData. Errors go to the PayCommonModelPresenter's handleError,
 * and onAfter calls finishRequest.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ICreateInAppReceiptData;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class PayCommonModelPresenter$4 extends AccountCenterBaseObserver<Object> {

    PayCommonModelPresenter presenter;

    ICreateInAppReceiptData callback;

    @Override
    public void onData(BaseResponse<Object> response) {
        // The Object payload is ignored, and a non-success response that arrives as data calls
        // nothing on the callback.
        if (response.isSuccess()){
            if (callback != null){
                callback.onCreateReceiptSuccess();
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
