package com.ralbetec.jalnoren.bbmarket.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 用 market://details 打开应用市场的详情页
 */
public final class DefaultMarketJumper {

    private static final String GOOGLE_PLAY = "com.android.vending";

    private DefaultMarketJumper() {
    }

    /**
     * 交给系统选择可以打开该地址的应用, 失败时只上报
     */
    public static void jumpByUri(Uri uri, Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.report("打开市场失败:" + uri);
        }
    }

    /**
     * 不指定市场, 打开 packageName 的详情页 (packageName 后可带 &referrer= 等参数)
     */
    public static void jumpByPackageName(Context context, String packageName) {
        jumpByUri(Uri.parse("market://details?id=" + packageName), context);
    }

    /**
     * 在指定的市场打开 installPkgName 的详情页; 该市场打不开时不指定市场再打开一次
     */
    public static void jumpWithMarketPackage(Context context, String callerPkgName, String installPkgName, String marketPkgName) {
        Uri uri = Uri.parse("market://details?id=" + installPkgName + "&caller=" + callerPkgName);
        if (!startInPackage(context, new Intent(Intent.ACTION_VIEW, uri), marketPkgName)) {
            BBMLogger.log("i", "BBM_跳转市场", marketPkgName + "打开失败，走默认跳转");
            jumpByPackageName(context, installPkgName);
        }
    }

    /**
     * 在谷歌商店打开详情页, details 为包名及其后的 referrer 参数
     */
    public static void jumpGooglePlay(Context context, String callerPkgName, String details) {
        BBMLogger.log("i", "BBM_跳转市场", callerPkgName + " 打开谷歌商店:" + details);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + details));
        if (!startInPackage(context, intent, GOOGLE_PLAY)) {
            jumpByPackageName(context, details);
        }
    }

    /**
     * 在当前页面上打开谷歌商店的详情浮层; 打不开时走普通的谷歌商店跳转
     */
    public static void jumpGooglePlayWithDetail(Context context, String callerPkgName, String installPkgName, String details) {
        BBMLogger.log("i", "BBM_跳转市场", "谷歌商店详情浮层:" + installPkgName);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/d?id=" + details));
        intent.putExtra("overlay", true);
        intent.putExtra("callerId", callerPkgName);
        if (!startInPackage(context, intent, GOOGLE_PLAY)) {
            jumpGooglePlay(context, callerPkgName, details);
        }
    }

    private static boolean startInPackage(Context context, Intent intent, String packageName) {
        try {
            intent.setPackage(packageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
