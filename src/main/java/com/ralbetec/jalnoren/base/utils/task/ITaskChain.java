/*
 * Contract for an ordered task chain: add tasks, set a completion callback, start with shared
 * arguments, advance with next(), or interrupt it.
 */
package com.ralbetec.jalnoren.base.utils.task;

import androidx.annotation.Keep;

/**
 * TaskChain顶级接口
 */
@Keep
public interface ITaskChain {
    ITaskChain addTask(ITask iTask);
    /**
     * note: 关闭任务链
     * notifyComplete: true 则通知调用方任务已执行完毕。即便没有执行完
     */
    void interrupt(boolean notifyComplete);
    void next();
    ITaskChain setOnCompleteCallback(OnTasksCompleteCallback callback);
    void start(Object...objects);

}
