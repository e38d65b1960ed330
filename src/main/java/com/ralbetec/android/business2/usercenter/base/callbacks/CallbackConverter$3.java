/*
 * Adapts ILoginCallBack to OnLoginCallback without side effects. Success forwards the user bean
 * and posts no login, VIP or user-info events, and reLogin does nothing. Login messages and
 * expired tokens use the LoginMessageCallBack defaults.
 */
package com.ralbetec.android.business2.usercenter.base.callbacks;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ILoginCallBack;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class CallbackConverter$3 implements ILoginCallBack {
    OnLoginCallback callback;

    @Override
    public void onLoginError(ErrorEntity errorEntity) {
        if (this.callback != null) {
            // handleError gets a null re-login callback, since this adapter stores none. The
            // target must therefore accept null in that position.
            this.callback.handleError(errorEntity, null);
        }
    }

    @Override
    public void onLogoutSuccess() {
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
    public void onLoginSuccess(UserBean userBean) {
        if (this.callback != null) {
            // Only the target is told; compare CallbackConverter$2, which also dispatches events
            // here.
            this.callback.onLoginSuccess(userBean);
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onEmailLoginFailed(String str) {
    }

    @Override
    public void onLoginMessage(String str) {
        LoginMessageCallBack.DefaultImpls.onLoginMessage(this, str);
    }

    @Override
    public void onCaptchaRequired(String str) {
    }

    @Override
    public void onTokenExpired(String str) {
        LoginMessageCallBack.DefaultImpls.onTokenExpired(this, str);
    }

    @Override
    public void onDeviceLoginFailed(String str) {
    }

    @Override
    public void onError(ErrorEntity errorEntity) {
    }

    @Override
    public void onFinish() {
    }
}
