package com.ralbetec.android.game.bean;

/**
 * Posted on the event bus when a game's download changes state (a DownloadState value).
 */
public class GameDownloadEvent {
    private final int state;
    private final String desc;
    private final String gameId;

    public GameDownloadEvent(int state, String desc, String gameId) {
        this.state = state;
        this.desc = desc;
        this.gameId = gameId;
    }

    public int getState() {
        return state;
    }

    public String getDesc() {
        return desc;
    }

    public String getGameId() {
        return gameId;
    }
}
