package com.ralbetec.android.gameengine.base.business.ifs;

import com.ralbetec.android.gameengine.base.GameProductInfoBean;
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean;
import com.ralbetec.android.gameengine.base.rewardad.IGameRewardAdManager;
import com.ralbetec.android.gameengine.base.rewardad.IGameRewardAdService;
import com.ralbetec.android.gameengine.base.tryplay.ITryPlayManager;

/**
 * Desc: 引擎提供的方法
 */
public interface IGameEngine {

    /**
     * 设置游戏产品信息
     */
    IGameEngine setGameProductInfo(GameProductInfoBean productInfoBean);

    /**
     * 获取试玩管理相关
     */
    ITryPlayManager getTryPlayManager();

    /**
     * 获取激励视频广告管理
     */
    IGameRewardAdManager getGameRewardAdManager();

    /**
     * 获取激励视频广告业务
     */
    IGameRewardAdService getGameRewardAdService();

    /**
     * 获取当前流程游戏信息
     */
    GameInfoBean getCurrentProcessGameInfo();

    /**
     * 是否是调试模式
     */
    boolean isDebugMode();
}
