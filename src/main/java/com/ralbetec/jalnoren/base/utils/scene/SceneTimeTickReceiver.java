package com.ralbetec.jalnoren.base.utils.scene;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes the clock broadcasts (time tick, time changed) it is registered for to its callback, so
 * a scene list can check whether the time-of-day scene has changed.
 */
public class SceneTimeTickReceiver extends BroadcastReceiver {

    public interface Callback {
        void onTimeChanged();
    }

    private final Callback callback;

    public SceneTimeTickReceiver(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback != null) {
            callback.onTimeChanged();
        }
    }
}
