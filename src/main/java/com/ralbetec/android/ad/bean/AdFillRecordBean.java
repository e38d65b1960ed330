/*
 * Pairs a fill ID and a place ID with a String named timeStampMd5; the fields are public, so the
 * accessors are a second route to the same storage and nothing stops direct writes.
 */
package com.ralbetec.android.ad.bean;

public class AdFillRecordBean {
    public int fillId, placeId;
    public String timeStampMd5;

    public int getFillId() {
        return fillId;
    }

    public int getPlaceId() {
        return placeId;
    }

    public String getTimeStampMd5() {
        return timeStampMd5;
    }

    public void setFillId(int fillId) {
        this.fillId = fillId;
    }

    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

    public void setTimeStampMd5(String timeStampMd5) {
        this.timeStampMd5 = timeStampMd5;
    }

}
