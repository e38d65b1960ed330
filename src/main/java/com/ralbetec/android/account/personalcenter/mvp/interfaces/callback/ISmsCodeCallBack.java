package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import android.text.TextUtils;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

public interface ISmsCodeCallBack extends ICallBack {
    /**
     * The code was sent; the message is empty unless the server gave one.
     */
    void onSmsCodeSent(String message);

    /**
     * Result of a code request that may carry a hint: an empty message means the code was sent,
     * any other text is a hint for the user.
     */
    default void onSmsCodeResult(String message) {
        if (TextUtils.isEmpty(message)) {
            onSmsCodeSent("");
        } else {
            showToast(message);
        }
    }

    default void onSmsCodeVerified() {
    }
}
