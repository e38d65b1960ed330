package com.ralbetec.android.modulebase.library.util;

import android.app.ActivityManager;
import android.content.Context;

import com.ralbetec.android.base.BBModuleManager;

import java.util.List;

/**
 * 判断本应用是否在前台
 */
public final class ForegroundJudgeHelper {

    private ForegroundJudgeHelper() {
    }

    public static boolean isForeground() {
        Context context = BBModuleManager.getContext();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
