/*
 * Data model for an activity configuration: a name, config and config-version IDs, a start/end
 * time window, a page URL, an icon URL and two integer flags about buying and showing a close
 * control. A separate boolean marker is read by isEmpty and written by setEmpty. All accessors
 * copy values in and out with no validation.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.active;

import com.ralbetec.android.mvp.BaseModel;

public class ActiveConfigBean extends BaseModel {
    private String activeName;
    private int configID;
    private int configVerID;
    private long endTime;
    private String h5Url;
    private String iconurl;
    /**
     * Integer flags rather than booleans, so any int is accepted; nothing in this class gives
     * particular values a meaning.
     */
    private int isBuy;
    private int isShowClose;

    /**
     * Starts false, so a newly built instance reports isEmpty() as false until setEmpty(true) is
     * called.
     */
    private boolean isEmpty = false;
    private long startTime;

    public String getActiveName() {
        return this.activeName;
    }

    public int getConfigID() {
        return this.configID;
    }

    public int getConfigVerID() {
        return this.configVerID;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public String getH5Url() {
        return this.h5Url;
    }

    public String getIconurl() {
        return this.iconurl;
    }

    public int getIsBuy() {
        return this.isBuy;
    }

    public int getIsShowClose() {
        return this.isShowClose;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public boolean isEmpty() {
        return this.isEmpty;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public void setConfigID(int configID) {
        this.configID = configID;
    }

    public void setConfigVerID(int configVerID) {
        this.configVerID = configVerID;
    }

    public void setEmpty(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public void setIsShowClose(int isShowClose) {
        this.isShowClose = isShowClose;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
