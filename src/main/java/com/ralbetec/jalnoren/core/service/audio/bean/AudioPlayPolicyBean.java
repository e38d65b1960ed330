/*
 * Carries a play policy id and a play rate key as two strings; Gson reads and writes them under
 * the JSON keys PolicyID and RateKey, so renaming the Java fields leaves the JSON form unchanged.
 */
package com.ralbetec.jalnoren.core.service.audio.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.mvp.BaseModel;

/**
 * <p>
 * 音频播放策略
 */
public class AudioPlayPolicyBean extends BaseModel {

    @SerializedName(value = "PolicyID")
    private String playPolicyId;
    @SerializedName(value = "RateKey")
    private String playRateKey;


    public String getPlayPolicyId() {
        return playPolicyId;
    }

    public String getPlayRateKey() {
        return playRateKey;
    }

    public void setPlayPolicyId(String playPolicyId) {
        this.playPolicyId = playPolicyId;
    }

    public void setPlayRateKey(String playRateKey) {
        this.playRateKey = playRateKey;
    }

}
