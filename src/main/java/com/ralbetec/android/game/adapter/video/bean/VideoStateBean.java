package com.ralbetec.android.game.adapter.video.bean;

/**
 * A player state change: 201 prepared, 202 buffering, 203 playing, 204 paused, 205 error,
 * 206 completed, 207/208 full screen entered/left, 209 bad source.
 */
public class VideoStateBean {
    private int stateWhat;
    private Object stateArgs;

    public int getStateWhat() {
        return stateWhat;
    }

    public VideoStateBean setStateWhat(int stateWhat) {
        this.stateWhat = stateWhat;
        return this;
    }

    public Object getStateArgs() {
        return stateArgs;
    }

    public VideoStateBean setStateArgs(Object stateArgs) {
        this.stateArgs = stateArgs;
        return this;
    }
}
