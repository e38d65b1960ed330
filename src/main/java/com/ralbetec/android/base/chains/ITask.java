package com.ralbetec.android.base.chains;

/**
 * 任务链中的一个任务；完成后调用 chain.next() 继续下一个任务
 */
public interface ITask {

    void execute(ITaskChain chain);
}
