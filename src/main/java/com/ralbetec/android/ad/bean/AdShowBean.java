/*
 * Holds one display record: the place id and the show time as a string, whose format is set by
 * whoever writes it.
 */
package com.ralbetec.android.ad.bean;

/**
 * 广告展示表
 */
public class AdShowBean {
    public int placeId;     //广告位ID
    public String showDate; //展示的时间

    public int getPlaceId() {
        return placeId;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }
}
