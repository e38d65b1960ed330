package com.ralbetec.android.analysis.sharjah.bean;

import com.ralbetec.android.db.crud.DBSupport;

/**
 * Play time (seconds) and count of one video album on one day; type 0 is video, 1 video played as
 * sound.
 */
public class UserVideoEntry extends DBSupport {
    private int albumID;
    private int type;
    private int createDay;
    private long playTime;
    private int playCount;

    public UserVideoEntry(int albumID, int type, int createDay) {
        this.albumID = albumID;
        this.type = type;
        this.createDay = createDay;
    }

    public int getAlbumID() {
        return albumID;
    }

    public int getType() {
        return type;
    }

    public int getCreateDay() {
        return createDay;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    /**
     * The album's name, as the growth report from the server gives it (like UserAudioEntry's).
     */
    private String albumName;

    public String getAlbumName() {
        return albumName;
    }
}
