/*
 * Extends BroadcastReceiver, but its onReceive body is empty, so every broadcast delivered here is
 * accepted and nothing is done.
 */
package com.ralbetec.jalnoren.android.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/*************************
 * desc  : 个推推送信息接收器
 ************************/

public class GeTuiPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
