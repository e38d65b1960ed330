/*
 * Pairs a task with its owning chain; its next() forwards to that chain's next() when the chain
 * reference is non-null.
 */
package com.ralbetec.jalnoren.base.utils.task;

import androidx.annotation.Keep;

@Keep
class TaskWrapper {

    private ITaskChain iTaskChain;
    private ITask iTask;

    TaskWrapper(ITaskChain iTaskChain,ITask iTask)
    {
        this.iTaskChain = iTaskChain;
        this.iTask = iTask;
    }

    ITask getTask() {
        return iTask;
    }

    public void next() {
        if (iTaskChain!=null){
            iTaskChain.next();
        }
    }
}
