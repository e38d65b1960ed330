package com.ralbetec.android.business1.liteapp.base.callback;

import com.ralbetec.android.business1.liteapp.base.bean.LiteAppBean;

public interface OnOpenCallback {
    /**
     * Start and progress come first, then one of the result, failure, error or success calls.
     * Start, result and progress do nothing unless a caller overrides them.
     */
    default void onOpenStart(LiteAppBean liteAppBean) {
    }
    default void onOpenResult(Object result) {
    }
    void onOpenFailed(LiteAppBean liteAppBean,int state,String from,String errorMsg);
    void onOpenError(int state, Object result);
    void onOpenSuccess(LiteAppBean liteAppBean,int state, String liteAppSize);
    default void onOpenProgress(int preLoadProcess) {
    }
}
