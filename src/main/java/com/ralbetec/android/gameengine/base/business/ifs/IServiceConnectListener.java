package com.ralbetec.android.gameengine.base.business.ifs;

/**
 * Desc: 游戏进程与主进程的通信状态
 */
public interface IServiceConnectListener {

    void onConnected();
}
