package com.ralbetec.jalnoren.cocos2dx;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Cocos2dx 生命周期任务的执行线程：默认在主线程排队执行，
 * BBCocos2dxHelper.setLifeCycleOnUIThread(false) 时在单独的线程按顺序执行
 */
class Cocos2dxLifeCycleThreadManager {

    private static final Cocos2dxLifeCycleThreadManager instance = new Cocos2dxLifeCycleThreadManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;

    static Cocos2dxLifeCycleThreadManager getInstance() {
        return instance;
    }

    private Cocos2dxLifeCycleThreadManager() {
    }

    void post(Runnable runnable) {
        if (BBCocos2dxHelper.lifeCycleOnUIThread()) {
            mainHandler.post(runnable);
        } else {
            synchronized (this) {
                if (executor == null) {
                    executor = Executors.newSingleThreadExecutor();
                }
            }
            executor.execute(runnable);
        }
    }
}
