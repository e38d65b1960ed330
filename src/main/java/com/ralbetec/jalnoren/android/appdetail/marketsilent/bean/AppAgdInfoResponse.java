/*
 * Response holding an app URL and a request time, read from the JSON keys appUrl and requestTime.
 */
package com.ralbetec.jalnoren.android.appdetail.marketsilent.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.mvp.BaseModel;

@Keep
public class AppAgdInfoResponse extends BaseModel {

    @SerializedName("appUrl")
    private String appUrl;
    /**
     * Stays 0 when the key is absent from the parsed JSON.
     */
    @SerializedName("requestTime")
    private long requestTime;

    public String getAppUrl() {
        return appUrl;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

}
