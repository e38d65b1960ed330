/*
 * Declares the single method for registering a listener for asset pack state updates.
 */
package com.ralbetec.android.bundle;

import com.ralbetec.android.bundle.listener.OnStateUpdateListener;

public interface IBBPadAsset {
    /**
     * 设置全局的包状态监听;
     *
     * @param listener 监听对象
     */
    void setOnStateUpdateListener(OnStateUpdateListener listener);
}
