package com.ralbetec.android.game;

/**
 * @description:  游戏3模块入口
 */
public class GameThreeActivity extends BaseGameActivity{
    /**
     * Process name game3, which GameThreePortActivity repeats unchanged.
     */
    @Override
    protected String processName() {
        return "game3";
    }

    @Override
    protected String getActivityName() {
        return this.getClass().getName();
    }
}
