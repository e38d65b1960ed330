/*
 * Holds four int settings and one String place ID for a native fill, each behind a plain getter
 * and setter with no checks; unset values read as 0 or null.
 */
package com.ralbetec.android.ad.bean;

public class AdFillNativeBean {
    private int isConfirm,showCount,showProbability,switchType;
    private String showPlaceID;

    public int getIsConfirm() {
        return isConfirm;
    }

    public int getShowCount() {
        return showCount;
    }

    public String getShowPlaceID() {
        return showPlaceID;
    }

    public int getShowProbability() {
        return showProbability;
    }

    public int getSwitchType() {
        return switchType;
    }

    public void setIsConfirm(int isConfirm) {
        this.isConfirm = isConfirm;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public void setShowPlaceID(String showPlaceID) {
        this.showPlaceID = showPlaceID;
    }

    /**
     * Stores any int unchanged, including negative values; no range is applied.
     */
    public void setShowProbability(int showProbability) {
        this.showProbability = showProbability;
    }

    public void setSwitchType(int switchType) {
        this.switchType = switchType;
    }

}
