/*
 * Holds one string, refundH5Url, which is null until set. The field is package-private, so code in
 * the same package can reach it directly as well as through the accessors.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.feedbackconfig;

import com.ralbetec.android.mvp.BaseModel;

public class FeedbackConfig extends BaseModel {

    String refundH5Url;

    public String getRefundH5Url() {
        return refundH5Url;
    }

    public void setRefundH5Url(String refundH5Url) {
        this.refundH5Url = refundH5Url;
    }
}
