/*
 * Logs the action of every broadcast it receives; only the cookie-changed action goes further, to
 * the shared AiolosCookieManager instance.
 */
package com.jalnoren.aiolos.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalnoren.aiolos.manager.AiolosCookieManager;
import com.jalnoren.aiolos.log.AiolosLogger;

/**
 * 本地广播接收类
 */
public class LocalBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        AiolosLogger.log("接收本地广播:" + action);
        // TextUtils.equals tolerates a null action, so an intent without an action is logged as
        // "null" and ignored.
        if (TextUtils.equals(action, "com.android.cookie.changed")) {
            //cookie 发生变化
            AiolosCookieManager.getInstance().onCookieChanged();
        }
    }
}
