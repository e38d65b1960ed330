package com.ralbetec.android.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台任务：doInBackground 在线程池中执行，结果回调在主线程。
 */
public final class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final int CPU = Runtime.getRuntime().availableProcessors();

    private static final ExecutorService IO_POOL = Executors.newFixedThreadPool(2 * CPU + 1);
    private static final ExecutorService CACHED_POOL = Executors.newCachedThreadPool();
    private static final ExecutorService SINGLE_POOL = Executors.newSingleThreadExecutor();
    private static final ScheduledExecutorService DELAY_POOL = Executors.newSingleThreadScheduledExecutor();

    private ThreadUtils() {
    }

    public static <T> void executeByIo(Task<T> task) {
        IO_POOL.execute(task);
    }

    public static <T> void executeByCached(Task<T> task) {
        CACHED_POOL.execute(task);
    }

    public static <T> void executeBySingle(Task<T> task) {
        SINGLE_POOL.execute(task);
    }

    public static <T> void executeByCachedWithDelay(final Task<T> task, long delay, TimeUnit unit) {
        DELAY_POOL.schedule(new Runnable() {
            @Override
            public void run() {
                CACHED_POOL.execute(task);
            }
        }, delay, unit);
    }

    public static void cancel(Task<?> task) {
        if (task != null) {
            task.cancel();
        }
    }

    public abstract static class Task<T> implements Runnable {

        private static final int NEW = 0;
        private static final int RUNNING = 1;
        private static final int COMPLETING = 2;
        private static final int CANCELLED = 3;

        private final AtomicInteger state = new AtomicInteger(NEW);
        private volatile Thread runner;

        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);

        public abstract void onCancel();

        public abstract void onFail(Throwable t);

        @Override
        public void run() {
            if (!state.compareAndSet(NEW, RUNNING)) {
                return;
            }
            runner = Thread.currentThread();
            try {
                final T result = doInBackground();
                if (state.compareAndSet(RUNNING, COMPLETING)) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            onSuccess(result);
                        }
                    });
                }
            } catch (final Throwable t) {
                if (state.compareAndSet(RUNNING, COMPLETING)) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            onFail(t);
                        }
                    });
                }
            } finally {
                runner = null;
            }
        }

        /**
         * 未完成的任务改为取消：中断执行线程，onCancel 在主线程回调，结果不再回调。
         */
        public void cancel() {
            int old = state.get();
            if (old == COMPLETING || old == CANCELLED || !state.compareAndSet(old, CANCELLED)) {
                return;
            }
            Thread thread = runner;
            if (thread != null) {
                thread.interrupt();
            }
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    onCancel();
                }
            });
        }

        public boolean isCanceled() {
            return state.get() == CANCELLED;
        }

        public boolean isDone() {
            return state.get() >= COMPLETING;
        }
    }

    public abstract static class SimpleTask<T> extends Task<T> {

        @Override
        public void onCancel() {
            Log.e("ThreadUtils", "onCancel: " + Thread.currentThread());
        }

        @Override
        public void onFail(Throwable t) {
            Log.e("ThreadUtils", "onFail: ", t);
        }
    }
}
