package com.ralbetec.android.ad.bean;

/**
 * One banner background choice: its id (101 and up pick the art) and its weight in the random pick.
 */
public class AdFillBannerBgBean {
    private int bgid;
    private int weight;

    public int getBgid() {
        return bgid;
    }

    public int getWeight() {
        return weight;
    }
}
