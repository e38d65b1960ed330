/*
 * Inherits GameOneActivity's parent-check container; reports its own class name and process name
 * game1.
 */
package com.ralbetec.android.game;

public class GameOnePortActivity extends GameOneActivity{
    @Override
    protected String getActivityName() {
        return this.getClass().getName();
    }

    @Override
    protected String processName() {
        return "game1";
    }
}
