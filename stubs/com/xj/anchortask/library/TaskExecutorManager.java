// Stand-in for the AnchorTask start-up library (not served): the shared pool for asynchronous
// tasks when a project is given none.
package com.xj.anchortask.library;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutorManager {

    private static final TaskExecutorManager INSTANCE = new TaskExecutorManager();

    private final ThreadPoolExecutor cpuExecutor;

    private TaskExecutorManager() {
        int threads = Math.max(2, Runtime.getRuntime().availableProcessors());
        cpuExecutor = new ThreadPoolExecutor(threads, threads, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), runnable -> {
                    Thread thread = new Thread(runnable, "anchor-task");
                    thread.setDaemon(true);
                    return thread;
                });
        cpuExecutor.allowCoreThreadTimeOut(true);
    }

    /** getInstance */
    public static TaskExecutorManager d() {
        return INSTANCE;
    }

    /** the CPU pool */
    public ThreadPoolExecutor c() {
        return cpuExecutor;
    }
}
