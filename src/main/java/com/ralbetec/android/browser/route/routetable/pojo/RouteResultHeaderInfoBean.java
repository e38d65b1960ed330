package com.ralbetec.android.browser.route.routetable.pojo;

/**
 * 请求头信息，转成 JSON 交给 H5
 */
public class RouteResultHeaderInfoBean {
    private String clientHeaderInfo;
    private String versionCode;
    private String netWorkStatus;

    public RouteResultHeaderInfoBean(String clientHeaderInfo, String versionCode, String netWorkStatus) {
        this.clientHeaderInfo = clientHeaderInfo;
        this.versionCode = versionCode;
        this.netWorkStatus = netWorkStatus;
    }
}
