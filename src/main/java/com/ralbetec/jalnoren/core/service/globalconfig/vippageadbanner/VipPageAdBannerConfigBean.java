/*
 * Plain data holder for one ad banner on a VIP page: a picture, an index, a target type code, a
 * target URL and a title. Each field has a getter and setter, with no other logic.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.vippageadbanner;

import com.ralbetec.android.mvp.BaseModel;

public class VipPageAdBannerConfigBean extends BaseModel {
    public static final String TAG = "VipPageAdBannerConfigBean";


    private String adPic;
    /**
     * Both ints read as 0 when never set, so an unset index cannot be told apart from an index of
     * 0.
     */
    private int    index;
    private int    targetType;
    private String targetUrl;
    private String title;

    public String getAdPic() {
        return adPic;
    }

    public int getIndex() {
        return index;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setAdPic(String adPic) {
        this.adPic = adPic;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
