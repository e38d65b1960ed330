/*
 * Contract for keeping interrupt policies, triggering them, reporting interruption through a
 * callback, and resetting after connection changes.
 */
package com.ralbetec.android.video.interfaces;

/**
 * 逻辑控制
 */
public interface ILogicControl {
    /**
     * Varargs form of addPolicy, for registering several policies in one call.
     */
    void addPolicies(InterruptPolicy... newPolicies);

    void setInterruptCallback(IInterruptCallback interruptCallback);

    /**
     * 返回是否中止播放
     */
    boolean isInterrupted();

    /**
     * 释放资源
     */
    void release();

    /**
     * 手动添加中断策略
     * @param policy
     */
    void addPolicy(InterruptPolicy policy);

    /**
     * 处理连接状态变化后的复位
     */
    void resetOnConnect();

    /**
     * 触发中断策略
     */
    InterruptPolicy start();
}
