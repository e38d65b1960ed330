/*
 * Wraps a single place id string in a public field named PlaceID.
 */
package com.ralbetec.android.ad.bean;

public class AdPlaceIdBean {
    public String PlaceID;

    public AdPlaceIdBean(String placeID) {
        this.PlaceID = placeID;
    }
}
