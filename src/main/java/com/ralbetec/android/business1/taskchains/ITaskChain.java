/*
 * Contract for a sequential task chain: tasks are queued with addTask, start runs the first, and
 * each task then calls next or interrupt.
 */
package com.ralbetec.android.business1.taskchains;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.core.service.taskchains.OnTasksCompleteCallback;

@Keep
public interface ITaskChain {

    ITaskChain addTask(ITask task);

    /**
     * 中断任务链
     */
    void interrupt();

    /**
     * 执行下一个任务
     */
    void next();

    ITaskChain setOnCompleteCallback(OnTasksCompleteCallback completeCallback);

    void start(Object... obj);

}
