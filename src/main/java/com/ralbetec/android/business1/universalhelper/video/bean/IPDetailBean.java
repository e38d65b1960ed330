/*
 * Carries the client's IP, its ISP name and a probed media URL's HTTP status, all as strings. ip
 * and ispName come from the IP service response; VideoPlayErrorSubmitter sets httpCode after its
 * GET probe. @Keep stops code shrinking from removing or renaming the class.
 */
package com.ralbetec.android.business1.universalhelper.video.bean;

import androidx.annotation.Keep;

@Keep
public class IPDetailBean {
    private String ip;
    private String ispName;
    /**
     * Stays null when the probe fails before a status is read.
     */
    private String httpCode;

    public String getHttpCode() {
        return httpCode;
    }

    public String getIp() {
        return ip;
    }

    public String getIspName() {
        return ispName;
    }

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIspName(String ispName) {
        this.ispName = ispName;
    }
}
