package com.ralbetec.android.protocolagent.implementation.base.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.ralbetec.android.util.PermissionUtils;

/**
 * 权限查询与应用权限设置页
 */
public class PermissionUtil {

    public static boolean hasPermission(String permission) {
        if (TextUtils.isEmpty(permission)) {
            return false;
        }
        return PermissionUtils.isGranted(permission);
    }

    /**
     * 打开本应用的系统设置详情页，用户可在此授予权限
     */
    public static void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
