package com.ralbetec.android.config.library.bean;

/**
 * Answer of the soft-update check: where to download the new package and its channel code.
 */
public class SoftUpdateBean {
    private String downLoUrl;
    private String channelCode;

    public String getDownLoUrl() {
        return downLoUrl;
    }

    public String getChannelCode() {
        return channelCode;
    }
}
