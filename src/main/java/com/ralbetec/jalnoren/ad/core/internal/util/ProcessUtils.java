package com.ralbetec.jalnoren.ad.core.internal.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * 进程判断
 */
public final class ProcessUtils {
    private ProcessUtils() {
    }

    /**
     * 当前进程是否是应用的主进程（进程名等于包名）；没有 Context 时按主进程处理
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return true;
        }
        String name = null;
        if (Build.VERSION.SDK_INT >= 28) {
            name = Application.getProcessName();
        } else {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) {
                        name = info.processName;
                    }
                }
            }
        }
        return name == null || name.equals(context.getPackageName());
    }
}
