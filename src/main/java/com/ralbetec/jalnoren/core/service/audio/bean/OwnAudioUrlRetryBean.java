/*
 * Holds an audio URL with retry data: a CanRetry flag, a retry time in Rate and a CDN policy ID.
 */
package com.ralbetec.jalnoren.core.service.audio.bean;

import com.ralbetec.android.mvp.BaseModel;

public class OwnAudioUrlRetryBean extends BaseModel {
    private String Url; //音频URL
    /**
     * Per its comment only 0 and 1 are meaningful; nothing here enforces that range.
     */
    private int CanRetry; //是否可以重试 0 不可以，1 可以
    private int Rate; //重试时间
    private int PolicyID; //CDN策略ID

    public int getCanRetry() {
        return CanRetry;
    }

    public int getPolicyID() {
        return PolicyID;
    }

    public int getRate() {
        return Rate;
    }

    public String getUrl() {
        return Url;
    }

    public void setCanRetry(int canRetry) {
        CanRetry = canRetry;
    }

    public void setPolicyID(int policyID) {
        PolicyID = policyID;
    }

    public void setRate(int rate) {
        Rate = rate;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
