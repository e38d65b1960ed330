package com.ralbetec.jalnoren.base.video.submit.bean;

import java.io.Serializable;

/**
 * The client's public IP and its network provider, as the IP lookup answers them. httpCode is not
 * sent by the server: the error submitter stores the status of its own probe of the video URL.
 */
public class IPDetailBean implements Serializable {
    private String ip;
    private String ispName;
    private String httpCode;

    public String getIp() {
        return ip;
    }

    public String getIspName() {
        return ispName;
    }

    public String getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }
}
