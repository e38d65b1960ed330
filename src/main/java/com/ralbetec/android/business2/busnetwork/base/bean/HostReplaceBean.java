package com.ralbetec.android.business2.busnetwork.base.bean;

import androidx.annotation.Keep;

/**
 * 同一服务在研发、外测、正式环境下的 Host
 */
@Keep
public class HostReplaceBean {
    private String innerDevHost;
    private String outerTestHost;
    private String releaseHost;

    public HostReplaceBean(String innerDevHost, String outerTestHost, String releaseHost) {
        this.innerDevHost = innerDevHost;
        this.outerTestHost = outerTestHost;
        this.releaseHost = releaseHost;
    }

    public String getInnerDevHost() {
        return innerDevHost;
    }

    public String getOuterTestHost() {
        return outerTestHost;
    }

    public String getReleaseHost() {
        return releaseHost;
    }
}
