package com.ralbetec.jalnoren.core.service.globalconfig.closeadalert;

import java.io.Serializable;

/**
 * Close-ad alert offer for users without VIP: the picture shown and the protocol URL whose
 * PackageID names the VIP package on sale. Serializable because it travels as an intent extra.
 */
public class UnJoinConfigBean implements Serializable {
    private String picUrl;
    private String targetUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
