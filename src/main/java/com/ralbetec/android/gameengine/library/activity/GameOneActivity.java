/*
 * Game container variant with process name package_game1, routing checks to
 * ParentCheckOneActivity.
 */
package com.ralbetec.android.gameengine.library.activity;

/**
 * 类说明：游戏容器
 */
public class GameOneActivity extends GameZeroActivity {

    @Override
    protected String getProcessName() {
        return "package_game1";
    }

    @Override
    protected Class getParentActivityClass(){
        return ParentCheckOneActivity.class;
    }
}
