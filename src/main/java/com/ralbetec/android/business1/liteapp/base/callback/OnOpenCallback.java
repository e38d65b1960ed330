package com.ralbetec.android.business1.liteapp.base.callback;

import com.ralbetec.android.business1.liteapp.base.bean.LiteAppBean;

public interface OnOpenCallback {
    /**
     * Start and progress come first, then one of the result, failure, error or success calls.
     */
    void onOpenStart(LiteAppBean liteAppBean);
    void onOpenResult(Object result);
    void onOpenFailed(LiteAppBean liteAppBean,int state,String from,String errorMsg);
    void onOpenError(int state, Object result);
    void onOpenSuccess(LiteAppBean liteAppBean,int state, String liteAppSize);
    void onOpenProgress(int preLoadProcess);
}
