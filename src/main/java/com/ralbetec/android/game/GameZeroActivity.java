package com.ralbetec.android.game;

/**
 * @description:  游戏0模块入口
 */
public class GameZeroActivity extends BaseGameActivity {
    /**
     * Process name game0, which GameZeroPortActivity repeats unchanged.
     */
    @Override
    protected String processName() {
        return "game0";
    }

    @Override
    protected String getActivityName() {
        return this.getClass().getName();
    }
}
