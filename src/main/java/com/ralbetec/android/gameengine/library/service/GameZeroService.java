package com.ralbetec.android.gameengine.library.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 子包游戏进程 package_game0 的服务，与 GameZeroActivity 同进程
 */
public class GameZeroService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
