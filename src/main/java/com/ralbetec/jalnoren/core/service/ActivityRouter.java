/*
 * Wraps ARouter in a lazily created singleton so callers can build Postcards for route paths. init
 * passes the Application to ARouter.init, and ARouter expects that before it builds anything; the
 * constructor caches ARouter.getInstance in a static field that buildPostcard reads.
 */
package com.ralbetec.jalnoren.core.service;

import android.app.Application;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 使用ARouter进行界面跳转
 */
public class ActivityRouter {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile ActivityRouter instance;
    private static ARouter router;

    private ActivityRouter() {
        router = ARouter.getInstance();
    }

    public static ActivityRouter getInstance() {
        if (instance == null) {
            synchronized (ActivityRouter.class) {
                if (instance == null) {
                    instance = new ActivityRouter();
                }
            }
        }
        return instance;
    }

    public static void init(Application application) {
        ARouter.init(application);
    }

    public Postcard buildPostcard(String path) {
        return router.build(path);
    }
}
