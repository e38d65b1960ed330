package com.ralbetec.android.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 工具类入口：应用实例、主线程调度和 Activity 栈（首次 getApp 时注册生命周期回调）。
 */
public final class Utils {

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    private static final ActivityLifecycleImpl ACTIVITY_LIFECYCLE = new ActivityLifecycleImpl();

    @SuppressLint("StaticFieldLeak")
    private static Application sApp;

    private Utils() {
    }

    /**
     * 当前进程的 Application，取自 ActivityThread；换了 Application（如测试中）时跟着换。
     */
    public static Application getApp() {
        Application current = currentApplication();
        synchronized (Utils.class) {
            if (current != null && current != sApp) {
                if (sApp != null) {
                    sApp.unregisterActivityLifecycleCallbacks(ACTIVITY_LIFECYCLE);
                }
                ACTIVITY_LIFECYCLE.reset();
                current.registerActivityLifecycleCallbacks(ACTIVITY_LIFECYCLE);
                sApp = current;
            }
            if (sApp == null) {
                throw new NullPointerException("application not created yet");
            }
            return sApp;
        }
    }

    private static Method sCurrentApplication;

    private static Application currentApplication() {
        try {
            if (sCurrentApplication == null) {
                @SuppressLint("PrivateApi")
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                sCurrentApplication = activityThread.getMethod("currentApplication");
            }
            return (Application) sCurrentApplication.invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static void runOnUiThread(final Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            UI_HANDLER.post(runnable);
        }
    }

    public static void runOnUiThreadDelayed(final Runnable runnable, long delayMillis) {
        UI_HANDLER.postDelayed(runnable, delayMillis);
    }

    static ActivityLifecycleImpl getActivityLifecycle() {
        getApp();
        return ACTIVITY_LIFECYCLE;
    }

    static final class ActivityLifecycleImpl implements Application.ActivityLifecycleCallbacks {

        /** 栈顶在末尾。 */
        final LinkedList<Activity> mActivityList = new LinkedList<>();
        final List<OnAppStatusChangedListener> mStatusListeners = new CopyOnWriteArrayList<>();
        private int mForegroundCount = 0;
        private int mConfigCount = 0;

        synchronized List<Activity> getActivityList() {
            return new ArrayList<>(mActivityList);
        }

        synchronized Activity getTopActivity() {
            for (int i = mActivityList.size() - 1; i >= 0; i--) {
                Activity activity = mActivityList.get(i);
                if (ActivityUtils.isActivityAlive(activity)) {
                    return activity;
                }
            }
            return null;
        }

        private synchronized void setTop(Activity activity) {
            mActivityList.remove(activity);
            mActivityList.addLast(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            setTop(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            setTop(activity);
            if (mConfigCount > 0) {
                mConfigCount--;
                return;
            }
            if (mForegroundCount++ == 0) {
                for (OnAppStatusChangedListener listener : mStatusListeners) {
                    listener.onForeground(activity);
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setTop(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // 配置变更重建时不算进入后台
            if (activity.isChangingConfigurations()) {
                mConfigCount++;
                return;
            }
            if (mForegroundCount > 0 && --mForegroundCount == 0) {
                for (OnAppStatusChangedListener listener : mStatusListeners) {
                    listener.onBackground(activity);
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public synchronized void onActivityDestroyed(Activity activity) {
            mActivityList.remove(activity);
        }

        synchronized void reset() {
            mActivityList.clear();
            mForegroundCount = 0;
            mConfigCount = 0;
        }
    }

    public interface OnAppStatusChangedListener {
        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }

    public interface Callback<T> {
        void onCall(T data);
    }

    public interface Func1<Ret, Par> {
        Ret call(Par param);
    }
}
