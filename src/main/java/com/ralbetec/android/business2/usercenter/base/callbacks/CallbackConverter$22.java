/*
 * Adapts the product-contract callback to OnGetAccountSubscriptionDataCallback. The contract list
 * arrives as the subscription data. Errors become handleError calls with reLoginCallback, login
 * errors use LoginErrorCallBack.DefaultImpls, and reLogin posts the logout events through
 * CallbackConverter.notifyLogout.
 */
package com.ralbetec.android.business2.usercenter.base.callbacks;

import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IGetAccountProductContractCallback;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.List;

class CallbackConverter$22 implements IGetAccountProductContractCallback {
    OnReLoginCallback reLoginCallback;

    OnGetAccountSubscriptionDataCallback callback;

    @Override
    public void onProductContractList(List list) {
        if (this.callback != null) {
            this.callback.onSubscriptionData(list);
        }
    }

    @Override
    public void onLoginError(ErrorEntity errorEntity) {
        LoginErrorCallBack.DefaultImpls.onLoginError(this, errorEntity);
    }

    @Override
    public void showToast(String str) {
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void hideLoadingDialog() {
    }

    @Override
    public void reLogin() {
        CallbackConverter.notifyLogout();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(ErrorEntity errorEntity) {
        if (this.callback != null) {
            // Code and message are copied into a new entity. The incoming one must be non-null
            // because it is dereferenced without a check.
            ErrorEntity errorEntity2 = new ErrorEntity(errorEntity.code, errorEntity.message);
            this.callback.handleError(errorEntity2, this.reLoginCallback);
        }
    }

    @Override
    public void onFinish() {
    }
}
