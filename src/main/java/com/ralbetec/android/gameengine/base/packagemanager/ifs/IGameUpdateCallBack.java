package com.ralbetec.android.gameengine.base.packagemanager.ifs;

import com.ralbetec.android.gameengine.base.packagemanager.bean.GameUpdateInfoBean;

/**
 * 游戏更新回调方法合集
 */
public interface IGameUpdateCallBack {

    /**
     * 游戏更新已启动
     */
    default void onUpdateStart() {
    }

    /**
     * 游戏更新结束
     */
    default void onUpdateFinish() {
    }

    /**
     * 游戏更新信息已获取成功
     *
     * @param updateInfos 游戏更新信息
     */
    void onUpdateInfoReceived(GameUpdateInfoBean updateInfos);

}
