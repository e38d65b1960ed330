package com.ralbetec.android.video.interfaces;

/**
 * 中断策略触发回调
 */
public interface IInterruptCallback {
    void interrupt(InterruptPolicy policy);
}
