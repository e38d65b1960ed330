/*
 * Finds the current process's name and classifies it by substring. getProcessName tries
 * Application.getProcessName on API 28 and above, then the hidden
 * ActivityThread.currentProcessName through reflection, then /proc/<pid>/cmdline. It caches the
 * first non-empty answer in a static field. The is...Process checks and killGameProcesses match
 * the ":game", ":package_game" and ":webView" substrings in process names.
 */
package com.ralbetec.jalnoren.base.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ralbetec.android.base.util.L;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Description：ProcessUtil 进程工具类<br>
 */
public class ProcessUtil {
  /**
   * Shared cache; a null or empty value counts as not resolved, so a failed lookup is retried on
   * the next call.
   */
  private static String processName;
  
  public static String getProcessName(Context context) {
    if (!TextUtils.isEmpty(processName)) {
      return processName;
    }
    String name = getProcessNameFromApplication();
    if (!TextUtils.isEmpty(name)) {
      processName = name;
      return processName;
    }
    
    name = getProcessNameByReflection();
    if (!TextUtils.isEmpty(name)) {
      processName = name;
      return processName;
    }

    // The /proc result is stored even when null, and the isEmpty check at the top makes the next
    // call try all three sources again.
    name = getProcessNameFromProc();
    processName = name;
    return processName;
  }
  
  /**
   * By reflect
   */
  private static String getProcessNameByReflection() {
    try {
      @SuppressLint("PrivateApi")
      Class<?> clazz = Class.forName("android.app.ActivityThread",
          false, Application.class.getClassLoader());
      // currentProcessName is static, so invoke gets a null receiver; any failure, including a
      // missing class or method, is caught and yields null.
      Method getProcessName = clazz.getDeclaredMethod("currentProcessName",
          (Class<?>[]) new Class[0]);
      getProcessName.setAccessible(true);
      Object o = getProcessName.invoke(null);
      if (o instanceof String) {
        return (String) o;
      }
    } catch (Throwable ignore) {
    }
    return null;
  }

  /**
   * Only for API >= 28
   */
  private static String getProcessNameFromApplication() {
    if (Build.VERSION.SDK_INT >= 28) {
      return Application.getProcessName();
    }
    return null;
  }

  /**
   * By /proc
   */
  private static String getProcessNameFromProc() {
    int pid = android.os.Process.myPid();
    BufferedReader reader = null;
    try {
      reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
      // cmdline separates arguments with NUL characters; readLine stops only at a line break, and
      // trim strips the trailing NULs because they sort below the space character.
      String processName = reader.readLine();
      if (!TextUtils.isEmpty(processName)) {
        processName = processName.trim();
      }
      return processName;
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    } finally {
      try {
        if (reader != null) {
          reader.close();
        }
      } catch (IOException exception) {
        exception.printStackTrace();
      }
    }
    return null;
  }

  /**
   * Returns false for a null name, because the NullPointerException thrown by contains is caught.
   */
  public static boolean isPackageGameProcess(String processName) {
    try {
      if (processName.contains(":package_game")) {
        return true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  public static boolean isGameProcess(Context mContext) {
    try {
      String currentProcessName = getProcessName(mContext);
      L.debugWithTag("ProcessUtil","process name=" + currentProcessName);
      // Both substrings are tested because ":package_game" does not contain ":game";
      // "app:package_game" matches only the second. A null name throws here, and the catch returns
      // false.
      if (!currentProcessName.contains(":game") && !currentProcessName.contains(":package_game")) {
        return false;
      }
      if (TextUtils.isEmpty(currentProcessName)) {
        return false;
      }
      return true;
    } catch (Exception e) {
      return false;
    }
  }

	public static boolean isWebViewProcess(Context mContext) {
		try {
			String currentProcessName = getProcessName(mContext);
			L.debugWithTag("ProcessUtil", "process name=" + currentProcessName);
			// The match is case-sensitive, so only ":webView" with a capital V counts.
			if (TextUtils.isEmpty(currentProcessName)
					|| !currentProcessName.contains(":webView")) {
				return false;
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Kills each running process whose name contains this package name and ":game" or
	 * ":package_game"; it returns early when the ActivityManager or the process list is null or
	 * empty.
	 */
	public static void killGameProcesses(Context context) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		if (manager == null) {
			return;
		}
		List<ActivityManager.RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();
		if (processInfos == null || processInfos.isEmpty()) {
			return;
		}
		final String packageName = context.getPackageName();
		boolean isGivePermissionProcess;
		for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
			String processName = processInfo.processName;
			if (TextUtils.isEmpty(processName) || !processName.contains(packageName)) {
				continue;
			}
			isGivePermissionProcess = processName.contains(":game") ||
                    processName.contains(":package_game");
			if (isGivePermissionProcess) {
				android.os.Process.killProcess(processInfo.pid);
				L.d("killGameProcess", "processName: " + processName);
			}
		}
	}
}
