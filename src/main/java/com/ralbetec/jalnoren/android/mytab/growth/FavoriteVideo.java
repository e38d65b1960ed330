package com.ralbetec.jalnoren.android.mytab.growth;

import com.ralbetec.android.adapter.entity.MultiItemEntity;

/**
 * One row of the growth report's most-watched list: an album and how long it was watched (seconds).
 */
public class FavoriteVideo implements MultiItemEntity {
    private int type;
    private String albumName;
    private long playTime;
    private boolean editable;
    private boolean disabled;

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * A sample row (shown while logged out) has a grey bar.
     */
    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
