/*
 * Adapts the modify callback to OnCommonCallback. A successful modification maps to onSuccess, and
 * login errors map to handleError with reLoginCallback. onError itself is ignored, so a plain
 * error never reaches the target. reLogin and the UI hooks do nothing.
 */
package com.ralbetec.android.business2.usercenter.base.callbacks;

import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IModifyCallBack;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class CallbackConverter$8 implements IModifyCallBack {
    OnReLoginCallback reLoginCallback;

    OnCommonCallback callback;

    @Override
    public void onLoginError(ErrorEntity errorEntity) {
        if (this.callback != null) {
            this.callback.handleError(errorEntity, this.reLoginCallback);
        }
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
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onModifySuccess() {
        if (this.callback != null) {
            // Stays silent when callback is null, so an unassigned adapter swallows the result.
            this.callback.onSuccess();
        }
    }

    @Override
    public void onError(ErrorEntity errorEntity) {
    }

    @Override
    public void onFinish() {
    }
}
