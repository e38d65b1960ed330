/*
 * Inherits GameFourActivity's parent-check container; reports its own class name and process name
 * game4.
 */
package com.ralbetec.android.game;

public class GameFourPortActivity extends GameFourActivity{
    @Override
    protected String getActivityName() {
        return this.getClass().getName();
    }

    @Override
    protected String processName() {
        return "game4";
    }
}
