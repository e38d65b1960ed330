/*
 * Response to the silent-download request, made of the inherited result code and message plus a
 * data object holding the app URL.
 */
package com.ralbetec.jalnoren.bbmarket.network.bean;

import com.google.gson.annotations.SerializedName;

public class RequestSilentDownloadResultBean extends BaseResultBean {
    /**
     * 下载地址
     */
    @SerializedName("data")
    public SilentDownloadData data;

    public SilentDownloadData getData() {
        return data;
    }
}
