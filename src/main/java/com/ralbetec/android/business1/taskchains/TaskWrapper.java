/*
 * Pairs a queued task with the chain that owns it; TaskChain stores these and unwraps the task
 * before running it.
 */
package com.ralbetec.android.business1.taskchains;

import androidx.annotation.Keep;

@Keep
class TaskWrapper {

    private ITaskChain taskChain;
    private ITask task;

    TaskWrapper(ITaskChain taskChain, ITask task) {
        this.taskChain = taskChain;
        this.task = task;
    }

    ITask getTask() {
        return task;
    }

    public void next() {
        if (taskChain != null) {
            taskChain.next();
        }
    }
}
