package com.ralbetec.android.gameprotocol.interfaces;

import com.ralbetec.android.gameengine.base.business.ifs.IService;

/**
 * 游戏组件接口
 */
public interface IGameRouteService extends IService {

    /**
     * 显示暂停界面
     */
    void showPauseScene();

    /**
     * 游戏是否处于暂停状态
     */
    boolean isPaused();

    /**
     * 设置界面是否正在显示
     */
    boolean isSettingShowing();
}
