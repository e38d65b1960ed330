package com.ralbetec.android.util;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.util.Log;

import com.ralbetec.android.mvp.lowmemory.ResidueMemoryActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 模块未初始化的进程里，任何要创建的 Activity 都换成 ResidueMemoryActivity：
 * attachContext 用本类替换 ActivityThread 的 Instrumentation。
 */
public class ActivityProxyInstrumentation extends Instrumentation {

    private static final String TAG = "ActivityProxy";

    public static void attachContext() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object thread = activityThread.getMethod("currentActivityThread").invoke(null);
            Field field = activityThread.getDeclaredField("mInstrumentation");
            field.setAccessible(true);
            Instrumentation base = (Instrumentation) field.get(thread);
            if (base instanceof ActivityProxyInstrumentation) {
                return;
            }
            ActivityProxyInstrumentation proxy = new ActivityProxyInstrumentation();
            // 带上原 Instrumentation 的状态（所属线程、上下文等）
            for (Field f : Instrumentation.class.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(proxy, f.get(base));
                }
            }
            field.set(thread, proxy);
        } catch (Exception e) {
            Log.e(TAG, "attachContext failed", e);
        }
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        return super.newActivity(cl, ResidueMemoryActivity.class.getName(), intent);
    }
}
