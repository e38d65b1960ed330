/*
 * Wraps a list of ad place configurations together with an extra IP string; both start null and
 * change only through the setters.
 */
package com.ralbetec.android.ad.bean;

import java.util.List;

public class AdPlaceConfigBean {
    private String ip;                        //额外获取的Ip
    private List<AdPlaceBean> adPlaceData;

    public List<AdPlaceBean> getAdPlaceData() {
        return adPlaceData;
    }

    public String getIp() {
        return ip;
    }

    public void setAdPlaceData(List<AdPlaceBean> adPlaceData) {
        this.adPlaceData = adPlaceData;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
