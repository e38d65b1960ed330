/*
 * Game container variant with process name package_game2, routing checks to
 * ParentCheckTwoActivity.
 */
package com.ralbetec.android.gameengine.library.activity;

public class GameTwoActivity extends GameZeroActivity {

    @Override
    protected String getProcessName() {
        return "package_game2";
    }


    @Override
    protected Class getParentActivityClass() {
        return ParentCheckTwoActivity.class;
    }
}
