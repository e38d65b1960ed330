package com.ralbetec.android.analysis.sharjah.bean;

import com.ralbetec.android.db.crud.DBSupport;

/**
 * Plays of one audio album on one day, with what the report shows of the album.
 */
public class UserAudioEntry extends DBSupport {
    private int albumID;
    private String albumName;
    private String subTitle;
    private String img;
    private int createDay;
    private long playTime;
    private int playCount;

    public UserAudioEntry(int albumID, String albumName, String subTitle, String img, int createDay) {
        this.albumID = albumID;
        this.albumName = albumName;
        this.subTitle = subTitle;
        this.img = img;
        this.createDay = createDay;
    }

    public int getAlbumID() {
        return albumID;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getImg() {
        return img;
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
}
