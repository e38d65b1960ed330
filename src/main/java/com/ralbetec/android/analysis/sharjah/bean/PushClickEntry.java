package com.ralbetec.android.analysis.sharjah.bean;

/**
 * The push plan whose notification the user opened.
 */
public class PushClickEntry {
    private String pushPlanID;

    public String getPushPlanID() {
        return pushPlanID;
    }

    public void setPushPlanID(String pushPlanID) {
        this.pushPlanID = pushPlanID;
    }
}
