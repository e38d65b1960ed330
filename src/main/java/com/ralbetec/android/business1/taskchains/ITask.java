package com.ralbetec.android.business1.taskchains;

import androidx.annotation.Keep;

/**
 * Nothing advances the chain except next(), so each task must call next() or interrupt() on the
 * chain it receives, or the chain stalls.
 */
@Keep
public interface ITask {

    /**
     * @param taskChain 任务链
     * @param obj       任务中传递来的数组
     */
    void execute(ITaskChain taskChain, Object... obj);

}
