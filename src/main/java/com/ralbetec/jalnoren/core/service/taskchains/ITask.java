/*
 * A unit of work in a chain. The chain moves on only when the task calls chain.next().
 */
package com.ralbetec.jalnoren.core.service.taskchains;

import androidx.annotation.Keep;

@Keep
public interface ITask {
    /**
     * args are the same array that was passed to TaskChain.start, handed unchanged to every task.
     */
    void execute(ITaskChain chain, Object... args);
}
