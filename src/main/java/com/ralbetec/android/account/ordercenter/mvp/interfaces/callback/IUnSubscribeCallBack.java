package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

/**
 * 取消订阅
 */
public interface IUnSubscribeCallBack extends ICallBack {
    void onUnSubscribeSuccess();
}
