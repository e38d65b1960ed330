/*
 * Contract for an interrupt policy with a settable priority and an exclusivity flag.
 */
package com.ralbetec.android.video.interfaces;

/**
 * 中断策略
 * 定义中断策略，以及解决冲突方案
 */
public interface InterruptPolicy {
    /**
     * Entry hook of the policy.
     */
    void enter();

    /**
     * 是否互斥
     */
    boolean isExclusive();

    /**
     * 中断
     */
    void interrupt();

    /**
     * 设置优先级
     */
    void setPriority(int priority);

    int getPriority();
}
