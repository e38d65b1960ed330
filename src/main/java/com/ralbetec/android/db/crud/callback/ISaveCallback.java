package com.ralbetec.android.db.crud.callback;

/**
 * 异步保存结束时在主线程回调。
 */
public interface ISaveCallback {

    void onFinish(boolean isSuccess);
}
