package com.ralbetec.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import java.util.List;

/**
 * Activity 相关工具。
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * Activity 未结束且未销毁。
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActivityAlive(Context context) {
        return isActivityAlive(getActivityByContext(context));
    }

    /**
     * 沿 ContextWrapper 链找出 Activity，找不到时为 null。
     */
    public static Activity getActivityByContext(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }

    /**
     * 栈顶存活的 Activity，没有时为 null。
     */
    public static Activity getTopActivity() {
        return Utils.getActivityLifecycle().getTopActivity();
    }

    /**
     * 已创建未销毁的 Activity，栈底在前。
     */
    public static List<Activity> getActivityList() {
        return Utils.getActivityLifecycle().getActivityList();
    }

    /**
     * 从栈顶 Activity 启动；没有 Activity 时以新任务从应用启动。
     */
    public static void startActivity(Intent intent) {
        Activity top = getTopActivity();
        if (top != null) {
            top.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getApp().startActivity(intent);
        }
    }

    /**
     * 结束该类的所有 Activity。
     */
    public static void finishActivity(Class<? extends Activity> clz) {
        for (Activity activity : getActivityList()) {
            if (activity.getClass().equals(clz)) {
                activity.finish();
            }
        }
    }
}
