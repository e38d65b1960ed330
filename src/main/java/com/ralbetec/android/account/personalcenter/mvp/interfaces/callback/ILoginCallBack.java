package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

/**
 * Outcomes of login and logout; each failure kind has its own method, with a message.
 * The presenter reports every error through onLoginError as well, so the message-only hooks with
 * an empty default may be left alone.
 */
public interface ILoginCallBack extends ICallBack {
    void onLoginSuccess(UserBean user);

    default void onTokenExpired(String message) {
    }

    void onEmailLoginFailed(String message);

    void onDeviceLoginFailed(String message);

    default void onCaptchaRequired(String message) {
    }

    default void onLoginFailed(String message) {
    }

    void onLogoutSuccess();

    default void onLoginMessage(String message) {
    }
}
