/*
 * Describes one ad entry, of the kind listed by AdFillBean.getAdInfo, as a mix of ints, two long
 * dates and Strings with plain accessors. Some fields are public and can be written directly,
 * while fillCompanyID, materielID, albumID, fillKey, fillPlaceID and singleID are private and
 * reachable only through their accessors. No setter validates its input, and nothing here ties
 * adFillID to a particular AdFillBean.
 */
package com.ralbetec.android.ad.bean;

public class AdInfoBean {
    /**
     * These public ints default to 0 and may be assigned by callers without going through the
     * setters.
     */
    public int adFillID,adID,invokType,placeID,showSecond,showType;
    private int fillCompanyID,materielID;
    /**
     * startDate and endDate are stored as given; no unit is applied and no check keeps startDate
     * at or before endDate.
     */
    public long endDate, startDate;
    /**
     * fillKey and fillPlaceID share their names with String fields of AdFillBean but are separate
     * storage, so setting one never updates the other.
     */
    private String albumID, fillKey, fillPlaceID, singleID;
    /**
     * clickUrl and viewUrl are plain Strings that are neither parsed nor validated here, and they
     * are null until set.
     */
    public String adConfig, clickUrl, viewUrl;

    public String getAdConfig() {
        return adConfig;
    }

    public int getAdFillID() {
        return adFillID;
    }

    public int getAdID() {
        return adID;
    }

    public String getAlbumID() {
        return albumID;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public long getEndDate() {
        return endDate;
    }

    public int getFillCompanyID() {
        return fillCompanyID;
    }

    public String getFillKey() {
        return fillKey;
    }

    public String getFillPlaceID() {
        return fillPlaceID;
    }

    public int getInvokType() {
        return invokType;
    }

    public int getMaterielID() {
        return materielID;
    }

    public int getPlaceID() {
        return placeID;
    }

    public int getShowSecond() {
        return showSecond;
    }

    public int getShowType() {
        return showType;
    }

    public String getSingleID() {
        return singleID;
    }

    public long getStartDate() {
        return startDate;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setAdConfig(String adConfig) {
        this.adConfig = adConfig;
    }

    public void setAdFillID(int adFillID) {
        this.adFillID = adFillID;
    }

    public void setAdID(int adID) {
        this.adID = adID;
    }

    public void setAlbumID(String albumID) {
        this.albumID = albumID;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setFillCompanyID(int fillCompanyID) {
        this.fillCompanyID = fillCompanyID;
    }

    public void setFillKey(String fillKey) {
        this.fillKey = fillKey;
    }

    public void setFillPlaceID(String fillPlaceID) {
        this.fillPlaceID = fillPlaceID;
    }

    public void setInvokType(int invokType) {
        this.invokType = invokType;
    }

    public void setMaterielID(int materielID) {
        this.materielID = materielID;
    }

    public void setPlaceID(int placeID) {
        this.placeID = placeID;
    }

    public void setShowSecond(int showSecond) {
        this.showSecond = showSecond;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setSingleID(String singleID) {
        this.singleID = singleID;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }

}
