/*
 * Describes one settings column navigation entry with a position index, title, picture and target
 * URL, exposed only through getters and setters.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.settingcolumnnavconfig;

import com.ralbetec.android.mvp.BaseModel;

public class SettingColumnNavConfig extends BaseModel {
    public static final String TAG = "SettingColumnNavConfig";
    /**
     * index is not restricted to this value, and an unset index stays 0, which matches no constant
     * here.
     */
    public static final int INDEX_BELOW_MY_VOUCHER = 1;


    private int index;
    private String title;
    private String picUrl;
    private String targetUrl;

    public int getIndex() {
        return index;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
