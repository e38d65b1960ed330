package com.ralbetec.android.business1.liteapp.base.callback;

import java.util.List;

/**
 * Completion, the loaded list and failure are reported as separate calls.
 */
public interface GetPackageGameInfoListener {
    void onComplete();
    /**
     * The list is raw-typed, so its element type is not fixed here.
     */
    void onGameInfoListLoaded(List gameInfoList);
    void onFail();
}
