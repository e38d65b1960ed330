/*
 * Gson-mapped response holding an app URL and a request time, read from the keys "appUrl" and
 * "requestTime"; a missing key leaves null or 0.
 */
package com.ralbetec.jalnoren.core.service.apk.marketsilent.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.mvp.BaseModel;

/**
 * 接口返回
 */
@Keep
public class AppAgdInfoResponse extends BaseModel {
    @SerializedName("appUrl")
    private String appUrl;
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
