package com.ralbetec.android.game;

/**
 * @description: 游戏2模块入口
 */
public class GameTwoActivity extends BaseGameActivity{

    /**
     * Process name game2, which GameTwoPortActivity repeats unchanged.
     */
    @Override
    protected String processName() {
        return "game2";
    }

    @Override
    protected String getActivityName() {
        return this.getClass().getName();
    }
}
