package com.ralbetec.android.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Activity 栈管理：registerActivityListener 后按创建顺序入栈、销毁出栈，并记录最近恢复的 Activity。
 */
public final class ActivityTaskUtils implements Application.ActivityLifecycleCallbacks {

    private static final ActivityTaskUtils DEFAULT = new ActivityTaskUtils();

    private final Stack<Activity> activityStack = new Stack<>();
    private WeakReference<Activity> topActivity;
    private boolean registered;

    private ActivityTaskUtils() {
    }

    public static ActivityTaskUtils getDefault() {
        return DEFAULT;
    }

    public synchronized void registerActivityListener(Application application) {
        if (!registered) {
            registered = true;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    /** 最新创建、尚未销毁的 Activity；栈空为 null。 */
    public synchronized Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /** 栈中最后一个 Activity，同 currentActivity。 */
    public Activity getLastActivity() {
        return currentActivity();
    }

    /** 最近恢复（onResume）且未销毁的 Activity；没有时取栈顶。 */
    public synchronized Activity getTopActivity() {
        Activity top = topActivity == null ? null : topActivity.get();
        if (top != null && activityStack.contains(top)) {
            return top;
        }
        return currentActivity();
    }

    public String getTopActivityName() {
        Activity top = getTopActivity();
        return top == null ? "" : top.getClass().getName();
    }

    public synchronized int getStackNumber() {
        return activityStack.size();
    }

    public synchronized Activity findActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    public void finishCurrentActivity() {
        finishActivity(currentActivity());
    }

    public synchronized void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishActivity(Class<?> cls) {
        for (Activity activity : snapshot()) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllActivity() {
        finishAllActivity(null);
    }

    /** 结束栈中除 except 以外的全部 Activity。 */
    public void finishAllActivity(Activity except) {
        for (Activity activity : snapshot()) {
            if (activity != except) {
                finishActivity(activity);
            }
        }
    }

    private synchronized List<Activity> snapshot() {
        return new ArrayList<>(activityStack);
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityStack.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activityStack.remove(activity);
    }
}
