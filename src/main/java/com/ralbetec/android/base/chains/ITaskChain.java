package com.ralbetec.android.base.chains;

/**
 * 任务链
 */
public interface ITaskChain {

    /**
     * 执行下一个任务，没有任务时结束任务链
     */
    void next();
}
