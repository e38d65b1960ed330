/*
 * Carries one integer play policy, which Gson fills from the JSON key PlayPolicy; the class
 * extends DBSupport.
 */
package com.ralbetec.jalnoren.core.service.video;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.db.crud.DBSupport;

public class VideoConfigBean extends DBSupport {
    @SerializedName("PlayPolicy")
    private int playPolicy;

    public int getPlayPolicy() {
        return playPolicy;
    }

    public void setPlayPolicy(int playPolicy) {
        this.playPolicy = playPolicy;
    }
}
