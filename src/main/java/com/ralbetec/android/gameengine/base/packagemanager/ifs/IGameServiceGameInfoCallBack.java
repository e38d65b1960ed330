package com.ralbetec.android.gameengine.base.packagemanager.ifs;

import java.util.List;

/**
 * 从SDK服务端获取游戏信息回调
 */
public interface IGameServiceGameInfoCallBack {

    /**
     * 游戏数据加载成功
     *
     * @param gameInfos 游戏列表
     */
    void onGameInfoLoaded(List gameInfos);

    /**
     * 游戏数据加载失败
     *
     * @param msg 错误信息
     */
    void onError(String msg);

}
