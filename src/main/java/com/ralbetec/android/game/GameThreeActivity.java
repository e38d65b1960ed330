package com.ralbetec.android.game;

import com.ralbetec.android.game.activity.BaseGameActivity;
import com.ralbetec.android.game.activity.BaseParentCheckDialogContainerActivity;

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
