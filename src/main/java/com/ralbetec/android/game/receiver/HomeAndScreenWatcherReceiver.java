package com.ralbetec.android.game.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Watches the home and recent-apps keys and the screen, and tells the callback whether the app is
 * in the user's sight.
 */
public class HomeAndScreenWatcherReceiver extends BroadcastReceiver {
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    private IAppForegroundVisibleCallBack callBack;

    public void setAppForegroundVisibleCallBack(IAppForegroundVisibleCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callBack == null || intent == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason) || SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                    callBack.isAppForeground(false);
                }
                break;
            case Intent.ACTION_SCREEN_OFF:
                callBack.isAppForeground(false);
                break;
            case Intent.ACTION_USER_PRESENT:
                callBack.isAppForeground(true);
                break;
            default:
                break;
        }
    }
}
