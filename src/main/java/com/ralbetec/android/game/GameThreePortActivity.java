/*
 * Inherits GameThreeActivity's parent-check container; reports its own class name and process name
 * game3.
 */
package com.ralbetec.android.game;

public class GameThreePortActivity extends GameThreeActivity{
    @Override
    protected String getActivityName() {
        return this.getClass().getName();
    }

    @Override
    protected String processName() {
        return "game3";
    }
}
