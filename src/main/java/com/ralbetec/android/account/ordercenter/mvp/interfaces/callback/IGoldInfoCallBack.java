package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

/**
 * 金币余额
 */
public interface IGoldInfoCallBack extends ICallBack {
    void onGoldInfoResult(int gold);
}
