package com.ralbetec.android.google.task;

/**
 * 连接成功后要执行的任务，执行一次后结束
 */
public class ConnectTask {
    private Runnable callback;

    public ConnectTask(Runnable callback) {
        this.callback = callback;
    }

    public Runnable getCallback() {
        return callback;
    }

    public void finish() {
        callback = null;
    }
}
