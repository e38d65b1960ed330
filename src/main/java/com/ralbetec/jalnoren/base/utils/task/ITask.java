/*
 * One chain step, given the chain to advance and the shared start arguments.
 */
package com.ralbetec.jalnoren.base.utils.task;

import androidx.annotation.Keep;

/**
 * 任务
 */
@Keep
public interface ITask {
    void execute(ITaskChain iTaskChain, Object...objects);
}
