package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

/**
 * Outcomes of login and logout; each failure kind has its own method, with a message.
 */
public interface ILoginCallBack extends ICallBack {
    void onLoginSuccess(UserBean user);

    void onTokenExpired(String message);

    void onEmailLoginFailed(String message);

    void onDeviceLoginFailed(String message);

    void onCaptchaRequired(String message);

    void onLogoutSuccess();
    void onLoginMessage(String message);
}
