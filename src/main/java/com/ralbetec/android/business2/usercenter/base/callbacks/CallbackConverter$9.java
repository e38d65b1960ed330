/*
 * Adapts the check callback to OnCommonCallback. A passed check maps to onSuccess, and an error is
 * forwarded as its code, message and data. Login errors use LoginErrorCallBack.DefaultImpls. There
 * is no re-login field, and reLogin does nothing.
 */
package com.ralbetec.android.business2.usercenter.base.callbacks;

import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ICheckCallBack;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class CallbackConverter$9 implements ICheckCallBack {
    OnCommonCallback callback;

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
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onCheckSuccess() {
        if (this.callback != null) {
            this.callback.onSuccess();
        }
    }

    @Override
    public void onError(ErrorEntity errorEntity) {
        if (this.callback != null) {
            // Unlike adapters that forward the whole entity, this one forwards only
            // errorEntity.data as the third argument.
            this.callback.onError(errorEntity.code, errorEntity.message, errorEntity.data);
        }
    }

    @Override
    public void onFinish() {
    }
}
