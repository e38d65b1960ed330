/*
 * Recommended-app bean that reuses BaseAppBean and reports the app detail page as its page label.
 */
package com.ralbetec.jalnoren.android.appdetail.bean;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.core.service.apk.appinfo.BaseAppBean;

@Keep
public class AppRecommendBean extends BaseAppBean {
    @Override
    public String getPage() {
        return "应用详情";
    }
}
