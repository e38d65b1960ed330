/*
 * Payload of the silent-download response, which Gson fills from the JSON key appUrl.
 */
package com.ralbetec.jalnoren.bbmarket.network.bean;

import com.google.gson.annotations.SerializedName;

public class SilentDownloadData {

    @SerializedName("appUrl")
    public String appUrl;

    public String getAppUrl() {
        return appUrl;
    }
}
