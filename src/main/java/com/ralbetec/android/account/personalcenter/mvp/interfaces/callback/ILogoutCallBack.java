package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

/**
 * Logout outcomes. The presenter reports a successful logout through onLogoutComplete; a failed
 * request arrives through onLoginError.
 */
public interface ILogoutCallBack extends ICallBack {
    void onLogoutComplete();

    default void onLogoutFail() {
    }

    /**
     * The account was cancelled on the server and the local user cleared.
     */
    default void onCancelAccountSuccess() {
    }
}
