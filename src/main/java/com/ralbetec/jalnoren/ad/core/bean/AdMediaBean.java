package com.ralbetec.jalnoren.ad.core.bean;

/**
 * 当前播放的媒体（专辑、单集），给广告定向用
 */
public class AdMediaBean {
    private final int type;
    private final String albumId;
    private final String albumName;
    private final String singleId;
    private final String singleName;

    public AdMediaBean(int type, String albumId, String albumName, String singleId, String singleName) {
        this.type = type;
        this.albumId = albumId;
        this.albumName = albumName;
        this.singleId = singleId;
        this.singleName = singleName;
    }

    public int getType() {
        return type;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getSingleId() {
        return singleId;
    }

    public String getSingleName() {
        return singleName;
    }
}
