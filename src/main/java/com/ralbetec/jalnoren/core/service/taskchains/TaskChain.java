/*
 * Runs added tasks one at a time, in insertion order, passing each the arguments given to start.
 * Control moves to the next task only when the current task calls next(), so a task may finish
 * asynchronously or stop the chain by never calling it. For example, with tasks A, B and C,
 * start(x) runs A. A's next() runs B, and so on. C's next() finds the list empty, fires
 * onCompleted and releases the chain. Both completion and interrupt() release the list and
 * callback, leaving the chain spent.
 */
package com.ralbetec.jalnoren.core.service.taskchains;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class TaskChain implements ITaskChain {
    /**
     * Set by start and shared by every task for the whole run.
     */
    private Object[] objects = null;

    /**
     * A task is removed from the front as it is dispatched, so the list holds only tasks not yet
     * run.
     */
    private List<TaskWrapper> taskList = new ArrayList<>(8);

    private OnTasksCompleteCallback completeCallback;

    @Override
    public ITaskChain addTask(ITask iTask) {
        if (iTask != null) {
            taskList.add(new TaskWrapper(this, iTask));
        }
        return this;
    }

    @Override
    public ITaskChain setOnCompleteCallback(OnTasksCompleteCallback callback) {
        this.completeCallback = callback;
        return this;
    }

    @Override
    public void next() {
        // An empty list means all tasks are done, or none were added. The callback runs once, then
        // release nulls both the list and the callback. Any later next() therefore finds nothing
        // to call.
        if (taskList == null || taskList.isEmpty()) {
            if (completeCallback != null) {
                completeCallback.onCompleted();
            }
            release();
            return;
        }
        ITask iTask = getNextTask();
        // Skips an empty wrapper by recursing to the following task. addTask rejects null tasks,
        // so this only guards against the chain running dry.
        if (iTask == null) {
            next();
            return;
        }
        // Nothing follows execute. If a task calls next() synchronously, each further task runs
        // deeper in the same call stack.
        iTask.execute(this, objects);
    }

    @Override
    public void interrupt() {
        // Drops the pending tasks and the callback without calling onCompleted.
        release();
    }

    @Override
    public void start(Object... args) {
        objects = args;
        next();
    }

    private ITask getNextTask() {
        if (taskList.isEmpty()) {
            return null;
        }
        TaskWrapper taskWrapper = taskList.remove(0);
        if (taskWrapper == null) {
            return null;
        }
        return taskWrapper.getTask();
    }

    private void release() {
        if (taskList != null) {
            taskList.clear();
            taskList = null;
        }
        completeCallback = null;
    }

}
