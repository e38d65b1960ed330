package com.ralbetec.android.modulebase.library.util;

import android.content.Context;
import android.content.Intent;

/**
 * 打开其他应用
 */
public final class AppHelper {

    private AppHelper() {
    }

    /**
     * 打开指定包名应用的启动页；应用未安装或没有启动页时不做处理
     */
    public static void launchAppFromPackage(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
