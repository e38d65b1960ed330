package com.ralbetec.jalnoren.ad.core.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程调度：主线程、后台线程池，以及可延迟、可撤销任务的后台 Handler 线程
 */
public final class ThreadHelper {
    private static final Handler sUiHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService sWorkExecutor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "JalnoRenAd-work");
        thread.setDaemon(true);
        return thread;
    });
    private static volatile Handler sWorkHandler;

    private ThreadHelper() {
    }

    private static Handler workHandler() {
        if (sWorkHandler == null) {
            synchronized (ThreadHelper.class) {
                if (sWorkHandler == null) {
                    HandlerThread thread = new HandlerThread("JalnoRenAd-handler");
                    thread.start();
                    sWorkHandler = new Handler(thread.getLooper());
                }
            }
        }
        return sWorkHandler;
    }

    /**
     * 在主线程执行：已在主线程时立即执行，否则排到主线程
     */
    public static void postUiThread(Runnable runnable) {
        if (runnable != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                sUiHandler.post(runnable);
            }
        }
    }

    public static void postUiThread(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            sUiHandler.postDelayed(runnable, delayMillis);
        }
    }

    public static void removeUiThread(Runnable runnable) {
        if (runnable != null) {
            sUiHandler.removeCallbacks(runnable);
        }
    }

    /**
     * 排到主线程队列末尾执行，让其他 SDK 已经排队的回调先执行
     */
    public static void doAfterOtherSdk_postMain(Runnable runnable) {
        if (runnable != null) {
            sUiHandler.post(runnable);
        }
    }

    public static void postWorkThread(Runnable runnable) {
        if (runnable != null) {
            sWorkExecutor.execute(runnable);
        }
    }

    public static void postWorkHandleThread(Runnable runnable) {
        postWorkHandleThread(runnable, 0L);
    }

    public static void postWorkHandleThread(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            workHandler().postDelayed(runnable, delayMillis);
        }
    }

    public static void removeWorkHandleThread(Runnable runnable) {
        if (runnable != null) {
            workHandler().removeCallbacks(runnable);
        }
    }
}
