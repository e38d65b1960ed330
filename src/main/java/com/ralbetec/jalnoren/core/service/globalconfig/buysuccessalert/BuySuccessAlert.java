/*
 * Describes a purchase-success popup: title, target URL, picture URL, and a start and end time.
 * getTitle is the only accessor that alters a value.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.buysuccessalert;

import com.ralbetec.android.mvp.BaseModel;

public class BuySuccessAlert extends BaseModel {


    /**
     * 标题
     */
    private String title;

    /**
     * 跳转地址
     */
    private String targetUrl;

    /**
     * 生效开始时间
     */
    private long startTime;

    /**
     * 生效结束时间
     */
    private long endTime;

    /**
     * 图片地址
     */
    private String picUrl;


    public long getEndTime() {
        return endTime;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        // Reads the field into a local once and substitutes a fixed default label only when it is
        // null. An empty title such as "" is returned unchanged, and the setter can still store
        // null.
        String title = this.title;
        return title == null ? "支付成功弹窗" : title;
    }


    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
