package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 应用是否安装、拉起应用、打开链接。target 为包名或链接（含 "://" 的 deeplink / 网址）。
 */
public class PackageUtil {

    private static boolean isLink(String target) {
        return target.contains("://");
    }

    /**
     * 包名：是否已安装；链接：是否有能打开它的应用
     */
    public static boolean checkPackage(Context context, String target) {
        if (context == null || TextUtils.isEmpty(target)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        try {
            if (isLink(target)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
                return intent.resolveActivity(pm) != null;
            }
            pm.getPackageInfo(target, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 拉起已安装应用的启动页
     */
    public static boolean launchApp(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                return false;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 链接用能处理它的应用（浏览器等）打开；包名则拉起该应用。返回是否已打开。
     */
    public static boolean openApp(Context context, String target) {
        if (context == null || TextUtils.isEmpty(target)) {
            return false;
        }
        if (!isLink(target)) {
            return launchApp(context, target);
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName component = intent.resolveActivity(context.getPackageManager());
            if (component == null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
