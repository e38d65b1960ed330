/*
 * Inherits GameFiveActivity's parent-check container; reports its own class name and process name
 * game5.
 */
package com.ralbetec.android.game;

public class GameFivePortActivity extends GameFiveActivity {
    @Override
    protected String getActivityName() {
        return this.getClass().getName();
    }

    @Override
    protected String processName() {
        return "game5";
    }
}
