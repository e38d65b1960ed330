package com.ralbetec.android.gameengine.base.business.ifs;

/**
 * Desc: 游戏管控开关相关的合集
 */
public interface IGameSwitchListener {

    /**
     * 游戏合集总的开关
     */
    boolean isSwitchOpen();

    /**
     * 云游戏合集自定义开关
     */
    boolean isSwitchEnabled();

    /**
     * 游戏是否被允许
     */
    boolean isGameAllowed(String packageIdent);
}
