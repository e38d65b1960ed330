package com.ralbetec.android.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;

/**
 * 进程相关工具。
 */
public final class ProcessUtils {

    private static String sCurrentProcessName;

    private ProcessUtils() {
    }

    /**
     * 当前进程名，取不到时为空串。
     */
    public static String getCurrentProcessName() {
        if (!TextUtils.isEmpty(sCurrentProcessName)) {
            return sCurrentProcessName;
        }
        String name = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        }
        if (TextUtils.isEmpty(name)) {
            name = findProcessName(Process.myPid());
        }
        if (TextUtils.isEmpty(name)) {
            name = readCmdline();
        }
        if (!TextUtils.isEmpty(name)) {
            sCurrentProcessName = name;
        }
        return name == null ? "" : name;
    }

    private static String readCmdline() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + Process.myPid() + "/cmdline"))) {
            String line = reader.readLine();
            return line == null ? null : line.trim().replace("\0", "");
        } catch (Exception e) {
            return null;
        }
    }

    private static String findProcessName(int pid) {
        List<ActivityManager.RunningAppProcessInfo> processes = runningProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    private static List<ActivityManager.RunningAppProcessInfo> runningProcesses() {
        ActivityManager am = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        return am == null ? null : am.getRunningAppProcesses();
    }

    /**
     * 进程名与包名相同即主进程。
     */
    public static boolean isMainProcess() {
        return Utils.getApp().getPackageName().equals(getCurrentProcessName());
    }

    /**
     * 本应用处于前台的进程名，没有时为空串。
     */
    public static String getForegroundProcessName() {
        List<ActivityManager.RunningAppProcessInfo> processes = runningProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && info.uid == Process.myUid()) {
                    return info.processName;
                }
            }
        }
        return "";
    }
}
