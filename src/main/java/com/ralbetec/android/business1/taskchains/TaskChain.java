/*
 * Runs queued ITask objects one at a time in insertion order, passing every task the same
 * arguments that were given to start. A task moves the chain on by calling next; when the queue is
 * empty the completion callback fires and the chain releases itself, so a chain is used once.
 */
package com.ralbetec.android.business1.taskchains;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.core.service.taskchains.OnTasksCompleteCallback;

import java.util.ArrayList;
import java.util.List;

@Keep
public class TaskChain implements ITaskChain{

    private OnTasksCompleteCallback completeCallback;
    private List<TaskWrapper> taskList;
    private Object[] objects;

    public TaskChain() {
        this.objects = null;
        this.taskList = new ArrayList<>(8);
    }

    private ITask getNextTask() {
        if (taskList.isEmpty()) {
            //任务链为空
            return null;
        }
        // Removing from the head consumes the task, so each queued task runs at most once.
        TaskWrapper task = taskList.remove(0);
        return task == null ? null : task.getTask();
    }

    private void release() {
        if (taskList != null) {
            taskList.clear();
            taskList = null;
        }
        completeCallback = null;
    }

    @Override
    public ITaskChain addTask(ITask task) {
        if (task != null) {
            this.taskList.add(new TaskWrapper(this, task));
        }
        return this;
    }

    @Override
    public void interrupt() {
        release();
    }

    @Override
    public void next() {
        // taskList is null after release, so a next call after interrupt or completion lands here;
        // completeCallback is null by then and nothing fires.
        if (taskList == null || taskList.isEmpty()) {
            //无任务时，结束任务链
            if (completeCallback != null) {
                completeCallback.onCompleted();
            }
            release();
            return;
        }
        ITask task = getNextTask();
        if (task == null) {
            next();
        } else {
            task.execute(this, objects);
        }
    }

    @Override
    public ITaskChain setOnCompleteCallback(OnTasksCompleteCallback completeCallback) {
        this.completeCallback = completeCallback;
        return this;
    }

    @Override
    public void start(Object... obj) {
        this.objects = obj;
        next();
    }
}
