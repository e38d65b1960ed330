/*
 * Callbacks fired when an insert-screen ad is shown and when it closes.
 */
package com.ralbetec.android.ad.ui.library.interfaces;

/**
 * 插屏广告
 */
public interface IInsertScreenStatusCallback {
    /**
     * 插屏广告关闭回调
     */
    void onInsertScreenCloseCallback();

    void onInsertScreenShowCallback();
}
