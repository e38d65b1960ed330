/*
 * Pairs a task with the chain that owns it. next() forwards to that chain when one is set.
 * TaskChain only reads the task back out.
 */
package com.ralbetec.jalnoren.core.service.taskchains;

import androidx.annotation.Keep;

@Keep
class TaskWrapper {
    private ITask iTask;
    private ITaskChain iTaskChain;

    TaskWrapper(ITaskChain iTaskChain, ITask iTask) {
        this.iTaskChain = iTaskChain;
        this.iTask = iTask;
    }

    ITask getTask() {
        return iTask;
    }

    public void next() {
        if (iTaskChain != null) {
            iTaskChain.next();
        }
    }

}
