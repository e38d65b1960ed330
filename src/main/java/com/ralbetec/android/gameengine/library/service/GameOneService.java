package com.ralbetec.android.gameengine.library.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 子包游戏进程 package_game1 的服务，与 GameOneActivity 同进程
 */
public class GameOneService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
