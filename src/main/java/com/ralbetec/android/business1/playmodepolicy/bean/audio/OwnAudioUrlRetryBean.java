/*
 * Holds a parsed server reply with an integer retry flag, a policy ID, a rate and a URL, exposed
 * through plain getters and setters.
 */
package com.ralbetec.android.business1.playmodepolicy.bean.audio;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.mvp.BaseModel;

public class OwnAudioUrlRetryBean extends BaseModel {
    /**
     * Each field accepts both the capitalised key and its lower-camel alternate, so CanRetry and
     * canRetry in the JSON both fill this field, which is an int rather than a boolean.
     */
    @SerializedName(value = "CanRetry", alternate = {"canRetry"})
    private int CanRetry;
    @SerializedName(value = "PolicyID", alternate = {"policyID"})
    private int PolicyID;
    @SerializedName(value = "Rate", alternate = {"rate"})
    private int Rate;
    @SerializedName(value = "Url", alternate = {"url"})
    private String Url;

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
