package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

/**
 * Third-party account steps (bind, unbind and the like), named by their login type.
 */
public interface IThirdProcessCallBack extends ICallBack {
    void onProcessSuccess(int type, String message);

    void onTypeProcessed(int type);
}
