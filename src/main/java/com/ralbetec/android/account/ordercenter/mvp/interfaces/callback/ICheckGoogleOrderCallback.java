/*
 * Callback interface, extending ICallBack, that receives one boolean result from a Google order
 * check.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

public interface ICheckGoogleOrderCallback extends ICallBack {
    /**
     * 返回查询补单结果
     *
     * @param canBu
     */
    void onCheckResult(boolean canBu);
}
