package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

public interface IModifyCallBack extends ICallBack {
    void onModifySuccess();

    /**
     * Input rejected before any request (code 3003); by default an ordinary error.
     */
    default void onVerifyFail(ErrorEntity entity) {
        onError(entity);
    }
}
