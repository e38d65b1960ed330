/*
 * Arms one main-thread timer for a ConsumptionTask. setTask must come before schedule, which posts
 * a check after timeoutMillis unless that value is zero. When the check runs and the task is not
 * done, the task is flagged timedOut and its listener is told.
 */
package com.ralbetec.android.bundle.business.task;

import android.os.Handler;
import android.os.Looper;

public class TaskThread {

    private ConsumptionTask task;

    private Handler handler;

    public ConsumptionTask getTask() {
        return task;
    }

    public TaskThread() {
        // Bound to the main looper, so the timeout check runs on the main thread whichever thread
        // called schedule.
        handler = new Handler(Looper.getMainLooper());
    }

    /** 调度任务 **/
    public void schedule() {
        long timeoutMillis = task.timeoutMillis;
        if (timeoutMillis == 0) return;
        handler.postDelayed(timeoutRunnable, timeoutMillis);
    }

    //超时句柄
    Runnable timeoutRunnable = new Runnable() {
        @Override public void run() {
            if (!task.done) {
                task.timedOut = true;
                task.timeOutListener.onTimeOut(getTask());
            }
            handler.removeCallbacks(timeoutRunnable);
        }
    };
    public TaskThread setTask(ConsumptionTask task) {
        this.task = task;
        return this;
    }
}
