package com.ralbetec.android.base.chains;

import java.util.LinkedList;

/**
 * 按加入顺序依次执行任务，每个任务调用 next() 后执行下一个；任务执行完后回调一次完成监听
 */
public class TaskChain implements ITaskChain {

    private final LinkedList<ITask> tasks = new LinkedList<>();
    private ITaskCompleteListener completeListener;

    public TaskChain addTask(ITask task) {
        if (task != null) {
            tasks.add(task);
        }
        return this;
    }

    public TaskChain setTaskCompleteListener(ITaskCompleteListener listener) {
        this.completeListener = listener;
        return this;
    }

    public void start() {
        next();
    }

    @Override
    public void next() {
        ITask task = tasks.poll();
        if (task != null) {
            task.execute(this);
            return;
        }
        ITaskCompleteListener listener = completeListener;
        completeListener = null;
        if (listener != null) {
            listener.onCompleted();
        }
    }
}
