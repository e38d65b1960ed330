package com.ralbetec.jalnoren.ad.apibase;

import android.content.Context;

import com.ralbetec.jalnoren.ad.apibase.receiver.ReceiverManager;

/**
 * api 类广告的公共配置：保存应用 Context，并按需注册系统下载广播（只注册一次，用应用 Context）。
 */
public class BaseConfig {

    private static Context sAppContext;
    private static boolean sReceiverRegistered;

    public static void init(Context context) {
        sAppContext = context.getApplicationContext();
    }

    /**
     * Registers the download receiver once, on the application context, so repeated download
     * confirmations do not stack receivers.
     */
    public static synchronized void registerReceiver(Context context) {
        if (sReceiverRegistered) {
            return;
        }
        ReceiverManager.getDefault().registerReceiver(appContext(context));
        sReceiverRegistered = true;
    }

    public static synchronized void unregisterReceiver(Context context) {
        if (!sReceiverRegistered) {
            return;
        }
        ReceiverManager.getDefault().unregisterReceiver(appContext(context));
        sReceiverRegistered = false;
    }

    private static Context appContext(Context context) {
        if (sAppContext == null) {
            sAppContext = context.getApplicationContext();
        }
        return sAppContext;
    }
}
