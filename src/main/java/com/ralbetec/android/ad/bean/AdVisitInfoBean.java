/*
 * Records one ad's visit data for a place: which fill entry, provider and key served it, the ad,
 * material, single item and album ids, and the view and click counts. All fields are public, with
 * matching getters and setters. The counts start at 0, and nothing here increments them, so
 * callers read a count, add to it and set it back.
 */
package com.ralbetec.android.ad.bean;

public class AdVisitInfoBean {
    /**
     * Int id of the fill entry, kept separate from adID, the id of the ad itself.
     */
    public int adFillID;
    /**
     * Kept as an int, unlike fillPlaceID below, which is a string; the two are separate fields and
     * nothing here keeps them in step.
     */
    public int placeID;   //广告位ID
    public int fillCompanyID; //广告商ID
    public String fillKey; //广告Key
    public int adID;      //广告ID
    public String fillPlaceID;//广告位ID
    public String singleID; //单条音频/视频ID
    public String albumID; //专辑ID
    public int materielID; //素材ID
    /**
     * Both counts are plain ints that change only through their setters or direct field writes.
     */
    public int viewCount; //展示次数
    public int clickCount; //点击次数

    public int getAdFillID() {
        return adFillID;
    }

    public int getAdID() {
        return adID;
    }

    public String getAlbumID() {
        return albumID;
    }

    public int getClickCount() {
        return clickCount;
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

    public int getMaterielID() {
        return materielID;
    }

    public int getPlaceID() {
        return placeID;
    }

    public String getSingleID() {
        return singleID;
    }

    public int getViewCount() {
        return viewCount;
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

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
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

    public void setMaterielID(int materielID) {
        this.materielID = materielID;
    }

    public void setPlaceID(int placeID) {
        this.placeID = placeID;
    }

    public void setSingleID(String singleID) {
        this.singleID = singleID;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}
