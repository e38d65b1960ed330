/*
 * Plain model for a self-update result holding a channel code and download URL; the activity
 * starts a download from the URL only when it is non-empty.
 */
package com.ralbetec.jalnoren.android.main.softupdate;

import com.ralbetec.android.mvp.BaseModel;

/**
 * 自更新数据bean
 */
public class SoftUpdateBean extends BaseModel {
    private String ChannelCode;
    private String DownLoUrl;

    public String getChannelCode() {
        return ChannelCode;
    }

    public String getDownLoUrl() {
        return DownLoUrl;
    }

    public void setChannelCode(String ChannelCode) {
        this.ChannelCode = ChannelCode;
    }

    public void setDownLoUrl(String DownLoUrl) {
        this.DownLoUrl = DownLoUrl;
    }

}
