package com.ralbetec.android.gameengine.library.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 子包游戏进程 package_game2 的服务，与 GameTwoActivity 同进程
 */
public class GameTwoService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
