/*
 * Holds a single target URL for refunds, with a getter and setter.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.refundconfig;

import com.ralbetec.android.mvp.BaseModel;

public class RefundConfig extends BaseModel {
    /**
     * The field has package-private access, so other classes in this package can read it directly.
     */
    String targetUrl;

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
