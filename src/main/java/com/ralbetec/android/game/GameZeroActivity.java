package com.ralbetec.android.game;

import com.ralbetec.android.game.activity.BaseGameActivity;
import com.ralbetec.android.game.activity.BaseParentCheckDialogContainerActivity;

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

    @Override
    protected Class getParentCheckContainerActivity() {
        return ParentCheck.class;
    }

    /**
     * The dialogs (parent check, try play, reward ad) of this game process run here.
     */
    public static class ParentCheck extends BaseParentCheckDialogContainerActivity {
    }
}
