package com.ralbetec.android.browser;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 多进程模式下在浏览器进程里提前启动，使打开网页时进程已就绪
 */
public class BrowserActiveService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }
}
