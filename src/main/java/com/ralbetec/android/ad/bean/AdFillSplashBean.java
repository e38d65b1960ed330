/*
 * Holds four int settings for a splash fill behind plain getters and setters, with no validation;
 * each field starts at 0 until set, so 0 is also what a consumer sees for any value the producer
 * left out.
 */
package com.ralbetec.android.ad.bean;

public class AdFillSplashBean {
    private int arouseTime, isConfirm, isSkip, showTime;

    public int getArouseTime() {
        return arouseTime;
    }

    public int getIsConfirm() {
        return isConfirm;
    }

    public int getIsSkip() {
        return isSkip;
    }

    public int getShowTime() {
        return showTime;
    }


    public void setArouseTime(int arouseTime) {
        this.arouseTime = arouseTime;
    }

    public void setIsConfirm(int isConfirm) {
        this.isConfirm = isConfirm;
    }

    public void setIsSkip(int isSkip) {
        this.isSkip = isSkip;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }
}
