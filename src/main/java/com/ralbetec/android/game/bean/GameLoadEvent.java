package com.ralbetec.android.game.bean;

/**
 * Posted on the event bus as a game loads: 1 loaded, 2 load failed, 3/4 ads shown/hidden,
 * 5 the game disabled the reserved banner, 6 the loading intercept ended.
 */
public class GameLoadEvent {
    private final int state;
    private long loadSuccessTimeStamp;
    private String errInfo;

    public GameLoadEvent(int state) {
        this.state = state;
    }

    public GameLoadEvent(int state, long loadSuccessTimeStamp) {
        this.state = state;
        this.loadSuccessTimeStamp = loadSuccessTimeStamp;
    }

    public GameLoadEvent(int state, String errInfo) {
        this.state = state;
        this.errInfo = errInfo;
    }

    public int getState() {
        return state;
    }

    public long getLoadSuccessTimeStamp() {
        return loadSuccessTimeStamp;
    }

    public String getErrInfo() {
        return errInfo;
    }
}
