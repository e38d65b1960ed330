/*
 * The contract for an ordered task sequence. Tasks are added fluently, start runs them, next
 * advances, and interrupt stops.
 */
package com.ralbetec.jalnoren.core.service.taskchains;

import androidx.annotation.Keep;

@Keep
public interface ITaskChain {

    ITaskChain addTask(ITask iTask);

    ITaskChain setOnCompleteCallback(OnTasksCompleteCallback callback);

    void next();

    void interrupt();

    void start(Object... args);

}
