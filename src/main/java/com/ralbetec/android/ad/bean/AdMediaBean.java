/*
 * Groups an album ID and name with a single ID and name as four Strings, all set by the
 * constructor and changeable afterwards through the setters.
 */
package com.ralbetec.android.ad.bean;

public class AdMediaBean {
    private String albumId, albumName, singleId, singleName;

    /**
     * Declaring this constructor removes Java's implicit no-argument one, so instances can only be
     * made by passing all four values, any of which may be null.
     */
    public AdMediaBean(String albumId, String albumName, String singleId, String singleName) {
        this.albumId = albumId;
        this.albumName = albumName;
        this.singleId = singleId;
        this.singleName = singleName;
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

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setSingleId(String singleId) {
        this.singleId = singleId;
    }

    public void setSingleName(String singleName) {
        this.singleName = singleName;
    }
}
