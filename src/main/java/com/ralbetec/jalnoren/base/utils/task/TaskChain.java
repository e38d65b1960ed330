/*
 * Runs queued tasks one at a time in insertion order, passing each the chain and the arguments
 * given to start(). A task moves the chain on only by calling next() on it; if it never does, the
 * chain stops there. Once the queue is empty, next() fires the completion callback and release()
 * drops both the queue and the callback, so the callback fires once and is then cleared.
 */
package com.ralbetec.jalnoren.base.utils.task;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class TaskChain implements ITaskChain{

    protected List<TaskWrapper> taskList;
    protected OnTasksCompleteCallback completeCallback;

    protected Object[] objects = null;

    public TaskChain(){
        taskList = new ArrayList<>(8);
    }

    private ITask getNextTask()
    {
        if (taskList.isEmpty())
            return null;

        // Removing index 0 makes the queue first-in, first-out, so each task is taken exactly
        // once.
        TaskWrapper taskWrapper = taskList.remove(0);
        if (taskWrapper == null)
            return null;
        return taskWrapper.getTask();
    }

    private void release() {
        if (null != taskList) {
            taskList.clear();
            taskList = null;
        }
        completeCallback = null;
    }

    @Override
    public ITaskChain addTask(ITask iTask) {
        if (iTask != null) {
            taskList.add(new TaskWrapper(this, iTask));
        }
        return this;
    }

    @Override
    public void interrupt(boolean notifyComplete) {
        if (notifyComplete) {
            if ( null != completeCallback )
                completeCallback.onCompleted();
        }
        release();
    }

    @Override
    public void next() {
        // A null list means release() already ran and the callback is null too, so a repeated call
        // only clears again.
        if ( null == taskList || taskList.isEmpty() ) {
            if ( null != completeCallback )
                completeCallback.onCompleted();
            release();
        } else {
            ITask iTask = getNextTask();
            // An empty slot is skipped by recursing to the following task.
            if ( null == iTask ) {
                next();
                return;
            }
            iTask.execute(this, objects);
        }
    }

    @Override
    public ITaskChain setOnCompleteCallback(OnTasksCompleteCallback onCompleteCallback) {
        this.completeCallback = onCompleteCallback;
        return this;
    }

    @Override
    public void start(Object...objects) {
        this.objects = objects;
        next();
    }
}
