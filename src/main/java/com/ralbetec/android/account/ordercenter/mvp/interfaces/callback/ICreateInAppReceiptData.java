package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

/**
 * 内购凭证上报
 */
public interface ICreateInAppReceiptData extends ICallBack {
    void onCreateReceiptSuccess();
}
