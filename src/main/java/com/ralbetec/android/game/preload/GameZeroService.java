package com.ralbetec.android.game.preload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.webkit.WebSettings;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.game.BBGame;

/**
 * Started in a game process before a game opens there, so the process is up with the game module
 * linked to the main process and the web view code loaded. Each process has its own subclass.
 */
public class GameZeroService extends Service {
    private static final String TAG = "自研--GamePreloadService";

    @Override
    public void onCreate() {
        super.onCreate();
        BBGame.getInstance();
        try {
            WebSettings.getDefaultUserAgent(this);
        } catch (Exception e) {
            L.w(TAG, "web view preload failed: " + e.getMessage());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
