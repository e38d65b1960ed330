package com.ralbetec.jalnoren.ipc.utils;

import android.os.Handler;
import android.os.Looper;

import com.ralbetec.jalnoren.ipc.IPCHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * IPC 的后台线程
 */
public final class ThreadUtil {

    private static final ExecutorService CACHED = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtil() {
    }

    /**
     * Runs the task on a cached thread; its result or failure is delivered on the main thread.
     */
    public static <T> void executeByCached(SimpleTask<T> task) {
        CACHED.execute(() -> {
            try {
                T result = task.doInBackground();
                MAIN.post(() -> task.onSuccess(result));
            } catch (Throwable e) {
                MAIN.post(() -> task.onFail(e));
            }
        });
    }

    public abstract static class SimpleTask<T> {

        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);

        public void onFail(Throwable t) {
            IPCHelper.logE(IPCHelper.TAG, "后台任务失败: " + t);
        }
    }
}
