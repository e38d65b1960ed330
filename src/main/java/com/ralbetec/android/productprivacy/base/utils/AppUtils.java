/*
 * Provides process-wide helpers. It finds the Application context by ActivityThread reflection and
 * caches it. It works out the current process name from a cached value,
 * Application.getProcessName, ActivityThread reflection or /proc, in that order. It detects
 * upgrades by comparing the installed versionCode with one kept in the AppPrefs SharedPreferences
 * file. Both static fields are filled lazily on first use and reused afterwards.
 */
package com.ralbetec.android.productprivacy.base.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class AppUtils {

    /**
     * Filled by getApplicationContext; the version-code helpers below all reach it through that
     * method, while isMainProcess uses the context it is given.
     */
    private static Context applicationContext;
    /**
     * 当前进程名
     */
    private static String processName;


    /**
     * Calls ActivityThread.currentActivityThread().getApplication() by reflection. A null result,
     * or any of the four caught reflective failures after it is printed, ends in a
     * NullPointerException, so this never returns null.
     */
    private static Context getApplicationByReflection() {
        try {
            @SuppressLint("PrivateApi") Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object thread = activityThread.getMethod("currentActivityThread").invoke(null);
            Object app = activityThread.getMethod("getApplication").invoke(thread);
            if (app == null) {
                throw new NullPointerException("u should init context at first");
            }
            return (Context) app;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        throw new NullPointerException("u should init context at first");

    }

    /**
     * The lookup runs under the AppUtils.class lock and its result is reused; if it throws, the
     * field stays null and the next call tries again.
     */
    public static Context getApplicationContext() {
        if (applicationContext == null) {
            synchronized (AppUtils.class) {
                if (applicationContext == null) {
                    applicationContext = getApplicationByReflection();
                }
            }
        }
        return applicationContext;
    }

    /**
     * 获取当前进程名的后缀。依次尝试：
     * 1. 从缓存读取进程名
     * 2. API 28 及以上，通过系统 API 读取进程名
     * 3. 通过反射读取进程名
     * 4. 读取 /proc/{pid}/cmdline
     * 进程名形如 ${包名}:${后缀} 时返回后缀，否则返回完整进程名。
     */
    public static String getCurrentProcessName(Context context) {
        // A source is tried only while processName is still empty, and the first non-empty result
        // is stored in the static cache, so later calls take the first branch.
        String processNameByAppendix;
        // 1. 从缓存读取进程名
        if (!TextUtils.isEmpty(processName)) {
            processNameByAppendix = extractProcessSuffix(processName);
            return processNameByAppendix;
        }
        // 2. API 28 及以上，通过系统接口读取
        processName = getProcessNameFromApplication();
        if (!TextUtils.isEmpty(processName)) {
            processNameByAppendix = extractProcessSuffix(processName);
            return processNameByAppendix;
        }
        // 3. 通过反射读取进程名
        processName = getProcessNameByReflection();
        if (!TextUtils.isEmpty(processName)) {
            processNameByAppendix = extractProcessSuffix(processName);
            return processNameByAppendix;
        }
        // 4. 读取 /proc/{pid}/cmdline
        processName = readProcessCmdline(Process.myPid());
        processNameByAppendix = extractProcessSuffix(processName);
        return processNameByAppendix;
    }

    /**
     * 通过反射读取进程名
     */
    private static String getProcessNameByReflection() {
        String processName = null;
        try {
            // The class is loaded with initialize set to false through the Application class
            // loader; any failure is swallowed and leaves null.
            Method method = Class.forName("android.app.ActivityThread", false,
                    Application.class.getClassLoader()).getDeclaredMethod("currentProcessName");
            method.setAccessible(true);
            Object object = method.invoke(null);
            if (object instanceof String) {
                processName = (String) object;
            }
        } catch (Throwable e) {
        }
        return processName;
    }

    /**
     * 通过系统api读取进程名
     */
    private static String getProcessNameFromApplication() {
        String processName = null;
        // Application.getProcessName exists only from API 28, so older devices get null here and
        // fall through to reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        }
        return processName;
    }

    /**
     * 读取 /proc/{pid}/cmdline，获取指定进程的进程名。
     */
    public static String readProcessCmdline(int pid) {
        String processName = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            // cmdline holds NUL-separated arguments and no newline, so readLine returns the whole
            // content; trim then strips trailing NUL padding, since it removes every character up
            // to U+0020.
            processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return processName;
    }


    /**
     * 获取历史存储的版本号
     */
    private static int getLastVersionCode() {
        // Returns 0 when nothing has been saved yet, so on a first install any positive current
        // versionCode counts as an upgrade.
        return getApplicationContext().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).getInt("lastVersionCode", 0);
    }


    /**
     * 解析进程名中 ':' 之后的后缀，没有后缀时返回原进程名
     */
    private static String extractProcessSuffix(String processName) {
        try {
            // Example: 'com.app:push' gives 'push', 'a:b:c' gives 'b', and 'com.app' comes back
            // unchanged; a null name throws inside the try and null is returned.
            String[] split = processName.split(":");
            if (split.length > 1) {
                return split[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processName;
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    private static int getCurrentVersionCode() {
        try {
            // Reads the int versionCode of this app's own PackageInfo; if the package cannot be
            // found, the error is printed and 0 is returned.
            return getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(getApplicationContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }


    public static boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        String ProcessName = null;
        boolean result;
        try {
            ProcessName = getCurrentProcessName(context);
            // The main process name has no ':' part, so it comes back whole and equals the package
            // name; 'com.app:push' yields 'push' and fails, as does a null name.
            result = packageName.equals(ProcessName);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while reading the name is treated as the main process.
            result = true;
        }
        return result;
    }

    /**
     * 判断依据版本号是否是大于的关系
     *
     * @return true 版本升级
     */
    public static boolean isVersionUpgraded() {
        // Example: current 12 with stored 11 gives true; once saveCurrentVersionCode stores 12, it
        // gives false, so check this first.
        return getCurrentVersionCode() > getLastVersionCode();
    }

    public static void exitApp(Context context) {
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    /**
     * 保存版本码
     */
    private static void saveLastVersionCode(int versionCode) {
        SharedPreferences savePrefs = getApplicationContext()
                .getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = savePrefs.edit();
        edit.putInt("lastVersionCode", versionCode);
        // apply updates the in-memory preferences at once and writes the file asynchronously, so a
        // following isVersionUpgraded already sees the new code.
        edit.apply();
    }

    public static void saveCurrentVersionCode() {
        saveLastVersionCode(getCurrentVersionCode());
    }
}
