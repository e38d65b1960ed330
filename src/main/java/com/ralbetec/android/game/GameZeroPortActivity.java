/*
 * Inherits GameZeroActivity's parent-check container; reports its own class name and process name
 * game0.
 */
package com.ralbetec.android.game;

public class GameZeroPortActivity extends GameZeroActivity {
    @Override
    protected String getActivityName() {
        return this.getClass().getName();
    }

    @Override
    protected String processName() {
        return "game0";
    }
}
