/*
 * Adapts registration results to OnCommonCallback. Success and completion both map to onSuccess,
 * and failure maps to onFail. Toast text becomes an error whose code depends on the text. Login
 * errors go to handleError with reLoginCallback; the loading, cancel, error and finish hooks do
 * nothing.
 */
package com.ralbetec.android.business2.usercenter.base.callbacks;

import android.text.TextUtils;

import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IRegisterCallBack;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class CallbackConverter$10 implements IRegisterCallBack {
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
        if (this.callback != null) {
            // Only a non-empty message containing 已领取过 (already claimed) is reported with code
            // "HintMessage". A null or empty message, or any other text, is reported as "Unknown".
            // In both cases the text fills both trailing arguments.
            if (TextUtils.isEmpty(str) || !str.contains("已领取过")) {
                this.callback.onError("Unknown", str, str);
            } else {
                this.callback.onError("HintMessage", str, str);
            }
        }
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
    public void onError(ErrorEntity errorEntity) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onRegisterSuccess() {
        if (this.callback != null) {
            this.callback.onSuccess();
        }
    }

    @Override
    public void onRegisterComplete() {
        if (this.callback != null) {
            this.callback.onSuccess();
        }
    }

    @Override
    public void onRegisterFail() {
        if (this.callback != null) {
            // A failed registration uses onFail, not onError, so the target receives no code or
            // message for it.
            this.callback.onFail();
        }
    }

    @Override
    public void onRegisterNotice() {
    }
}
