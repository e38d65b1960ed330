package com.ralbetec.jalnoren.bbmarket.util;

import java.util.TimerTask;

/**
 * 交给 ExecutorHolder.timer 延时执行的任务
 */
public final class ScheduledTask extends TimerTask {

    private final Runnable task;

    public ScheduledTask(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
