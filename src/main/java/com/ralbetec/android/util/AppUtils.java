package com.ralbetec.android.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.util.List;

/**
 * 应用信息、前后台和进程相关工具。
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static Application getApp() {
        return Utils.getApp();
    }

    public static String getAppPackageName() {
        return Utils.getApp().getPackageName();
    }

    /**
     * 版本名，取不到时为空串。
     */
    public static String getAppVersionName() {
        PackageInfo info = getPackageInfo(getAppPackageName());
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 版本号，取不到时为 -1。
     */
    @SuppressWarnings("deprecation")
    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo(getAppPackageName());
        return info == null ? -1 : info.versionCode;
    }

    public static boolean isAppInstalled(String packageName) {
        return !TextUtils.isEmpty(packageName) && getPackageInfo(packageName) != null;
    }

    private static PackageInfo getPackageInfo(String packageName) {
        try {
            return Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isAppForeground() {
        return isAppForeground(getAppPackageName());
    }

    /**
     * 该包名的进程是否在前台。
     */
    public static boolean isAppForeground(String packageName) {
        ActivityManager am = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && packageName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAppOnForeground(Context context) {
        return isAppForeground(context.getPackageName());
    }

    public static void registerAppStatusChangedListener(Utils.OnAppStatusChangedListener listener) {
        if (listener != null) {
            Utils.getActivityLifecycle().mStatusListeners.add(listener);
        }
    }

    /**
     * 打开另一个应用的启动页；未安装时什么也不做。
     */
    public static void launchApp(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        Intent intent = Utils.getApp().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }

    /**
     * 以新任务重启本应用的启动页，isKillProcess 时随后结束本进程。
     */
    public static void relaunchApp(boolean isKillProcess) {
        Intent intent = Utils.getApp().getPackageManager().getLaunchIntentForPackage(getAppPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Utils.getApp().startActivity(intent);
        if (isKillProcess) {
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }

    /**
     * 结束本应用的其他进程，最后结束当前进程。
     */
    public static void killAllProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.uid == Process.myUid() && info.pid != Process.myPid()) {
                    Process.killProcess(info.pid);
                }
            }
        }
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
