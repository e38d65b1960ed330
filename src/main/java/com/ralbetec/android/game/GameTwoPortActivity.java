/*
 * Inherits GameTwoActivity's parent-check container; reports its own class name and process name
 * game2.
 */
package com.ralbetec.android.game;

public class GameTwoPortActivity extends GameTwoActivity{
    @Override
    protected String getActivityName() {
        return this.getClass().getName();
    }

    @Override
    protected String processName() {
        return "game2";
    }
}
