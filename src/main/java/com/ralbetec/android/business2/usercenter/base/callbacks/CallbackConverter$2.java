/*
 * Adapts ILoginCallBack so that a successful login reaches OnLoginCallback and also posts the
 * login, VIP-state and user-info events through CallbackConverter.dispatchLoginEvents. The two
 * boolean fields carry VIP readings taken before the login. At success time they are compared with
 * fresh readings to decide which VIP change to report. Errors go to handleError with
 * reLoginCallback, and reLogin posts the logout events.
 */
package com.ralbetec.android.business2.usercenter.base.callbacks;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ILoginCallBack;
import com.ralbetec.android.business2.usercenter.base.events.LoginEvent;
import com.ralbetec.android.business2.usercenter.base.events.UserInfoEvent;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class CallbackConverter$2 implements ILoginCallBack {
    /**
     * vipFlag2 is passed as the validity reading from before login and vipFlag as the VIP status
     * from before login. Both default to false if never assigned.
     */
    boolean vipFlag2;
    boolean vipFlag;

    OnLoginCallback callback;
    OnReLoginCallback reLoginCallback;

    @Override
    public void onLoginSuccess(UserBean userBean) {
        if (this.callback != null) {
            this.callback.onLoginSuccess(userBean);
        }
        // The events are posted even when callback is null. Unlike the login adapter from
        // CallbackConverter.createLoginCallback, which passes null, this one sends a
        // LoginEvent(true).
        LoginEvent loginEvent = new LoginEvent(true);
        UserInfoEvent userInfoEvent = new UserInfoEvent(userBean);
        CallbackConverter.dispatchLoginEvents(loginEvent, this.vipFlag, this.vipFlag2, userInfoEvent);
    }

    @Override
    public void onLoginError(ErrorEntity errorEntity) {
        if (this.callback != null) {
            this.callback.handleError(errorEntity, this.reLoginCallback);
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
        CallbackConverter.notifyLogout();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onEmailLoginFailed(String str) {
    }

    @Override
    public void onLoginMessage(String str) {
        // Login messages and expired-token text are left to the LoginMessageCallBack default
        // handling.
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
