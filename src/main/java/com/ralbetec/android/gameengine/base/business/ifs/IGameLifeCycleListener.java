package com.ralbetec.android.gameengine.base.business.ifs;

/**
 * Desc: 游戏进程页面生命周期（在主进程回调）
 */
public interface IGameLifeCycleListener {

    void onCreate();

    void onStart(String className);

    void onResume();

    void onPause();

    void onStop(String className);
}
