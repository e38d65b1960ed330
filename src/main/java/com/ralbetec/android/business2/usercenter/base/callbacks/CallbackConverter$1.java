/*
 * Adapts the account module's SMS-code callback to OnCommonCallback. A sent code or a blank
 * message reports success, and a non-blank message becomes a "HintMessage" error. Login errors
 * reach handleError with the stored re-login callback. Both fields are package-private and start
 * out null, so whoever creates the adapter must assign them; while callback is unset, every event
 * is dropped.
 */
package com.ralbetec.android.business2.usercenter.base.callbacks;

import android.text.TextUtils;

import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ISmsCodeCallBack;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class CallbackConverter$1 implements ISmsCodeCallBack {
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
    public void onSmsCodeMessage(String str) {
        if (this.callback != null) {
            // TextUtils.isEmpty treats null and "" alike, so either one counts as success. Any
            // other text goes into both trailing arguments: "wait" gives onError("HintMessage",
            // "wait", "wait").
            if (TextUtils.isEmpty(str)) {
                this.callback.onSuccess();
            } else {
                this.callback.onError("HintMessage", str, str);
            }
        }
    }

    @Override
    public void onSmsCodeSent() {
        if (this.callback != null) {
            this.callback.onSuccess();
        }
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
}
