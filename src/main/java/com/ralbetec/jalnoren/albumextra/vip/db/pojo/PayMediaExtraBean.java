/*
 * Holds the member data for one media item in an album: a type code, the album and media IDs, a
 * reference price and a publish type. The media ID ties the record to a single item under albumID.
 * Setters return this so calls can be chained, and no value is validated.
 */
package com.ralbetec.jalnoren.albumextra.vip.db.pojo;

import com.ralbetec.android.db.crud.DBSupport;

/**
 * <p>Description  : 媒体内容对应的会员信息.</p>
 */
public class PayMediaExtraBean extends DBSupport {
    private int type;
    /**
     * Both IDs are declared together; either may be null, since neither the constructor nor the
     * setters check them.
     */
    private String albumID, mediaID;
    private double refPrice;
    private int publishType;

    public PayMediaExtraBean(int type, String albumID, String mediaID, double refPrice, int publishType) {
        this.type = type;
        this.albumID = albumID;
        this.mediaID = mediaID;
        this.refPrice = refPrice;
        this.publishType = publishType;
    }

    public int getType() {
        return type;
    }

    public String getAlbumID() {
        return albumID;
    }

    public String getMediaID() {
        return mediaID;
    }

    public double getRefPrice() {
        return refPrice;
    }

    public int getPublishType() {
        return publishType;
    }

    public PayMediaExtraBean setType(int type) {
        this.type = type;
        return this;
    }

    public PayMediaExtraBean setAlbumID(String albumID) {
        this.albumID = albumID;
        return this;
    }

    public PayMediaExtraBean setMediaID(String mediaID) {
        this.mediaID = mediaID;
        return this;
    }

    public PayMediaExtraBean setRefPrice(double refPrice) {
        this.refPrice = refPrice;
        return this;
    }

    public PayMediaExtraBean setPublishType(int publishType) {
        this.publishType = publishType;
        return this;
    }
}
