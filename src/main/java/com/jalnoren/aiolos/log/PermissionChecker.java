/*
 * Reports whether the app holds a permission, true only when the platform answers
 * PERMISSION_GRANTED.
 */
package com.jalnoren.aiolos.log;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 权限检测工具
 */
public class PermissionChecker {
    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
