/*
 * Pairs a place id with that place's current total time; both are public ints that default to 0.
 */
package com.ralbetec.android.ad.bean;

public class AdSettingPlaceBean{ //广告位的总时长
    public int placeId;
    public int currentPlaceTotalTime;

    public int getCurrentPlaceTotalTime() {
        return currentPlaceTotalTime;
    }

    public int getPlaceId() {
        return placeId;
    }

    public void setCurrentPlaceTotalTime(int currentPlaceTotalTime) {
        this.currentPlaceTotalTime = currentPlaceTotalTime;
    }

    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

}
