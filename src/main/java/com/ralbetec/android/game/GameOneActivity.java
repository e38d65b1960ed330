package com.ralbetec.android.game;

/**
 * @description:  游戏1模块入口
 */
public class GameOneActivity extends BaseGameActivity{
    /**
     * Process name game1, which GameOnePortActivity repeats unchanged.
     */
    @Override
    protected String processName() {
        return "game1";
    }

    @Override
    protected String getActivityName() {
        return this.getClass().getName();
    }
}
