package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

/**
 * 按商店购买凭证恢复账号
 */
public interface IBackInitGoogleCallback extends ICallBack {
    void onBackInitSuccess();

    /**
     * 凭证下没有账号
     */
    void onNoAccount();
}
