package com.ralbetec.android.game;

/**
 * @description: 游戏5模块入口
 */
public class GameFiveActivity extends BaseGameActivity {

    /**
     * Process name game5, which GameFivePortActivity repeats unchanged.
     */
    @Override
    protected String processName() {
        return "game5";
    }

    @Override
    protected String getActivityName() {
        return this.getClass().getName();
    }
}
