package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

public interface IRegisterCallBack extends ICallBack {
    void onRegisterSuccess();

    /**
     * Input rejected before any request (code 3003); by default an ordinary error.
     */
    default void onVerifyFail(ErrorEntity entity) {
        onError(entity);
    }

    /**
     * The server answered, with success or with its own message.
     */
    default void onServerResponded() {
    }

    default void onRequestSuccess() {
    }

    default void onRequestError(ErrorEntity entity) {
        onError(entity);
    }

    default void showTip(String message) {
        showToast(message);
    }

    default void onRegisterStart() {
    }

    default void onRegisterCancel() {
    }

    default void onRegisterComplete() {
    }
}
