package com.ralbetec.android.game;

/**
 * @description: 游戏4模块入口
 */
public class GameFourActivity extends BaseGameActivity{
    /**
     * Process name game4, which GameFourPortActivity repeats unchanged.
     */
    @Override
    protected String processName() {
        return "game4";
    }

    @Override
    protected String getActivityName() {
        return this.getClass().getName();
    }
}
