/*
 * Holds six integer settings as a plain model, each read and written through its own getter and
 * setter with no checks or conversion, so any field never set reads back 0.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.lyingnotify;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.mvp.BaseModel;

public class LyingNotifyConfig extends BaseModel {
    /**
     * Gson maps this field to the JSON key named in the annotation rather than to the field name,
     * so input must use that exact key for abnormalDuration to be filled.
     */
    @SerializedName("abnormaDuration")
    private int abnormalDuration;

    private int checkTime;

    private int defaultStatus;

    private int isOpenBackground;               //是否后台运行

    /**
     * The accessors for this field and yAngle are named getxAngle and setxAngle, with the letter
     * after get and set kept lowercase, which matters to anything that matches accessors by name.
     */
    private int xAngle;

    private int yAngle;

    public int getAbnormalDuration() {
        return abnormalDuration;
    }

    public int getCheckTime() {
        return checkTime;
    }

    public int getDefaultStatus() {
        return defaultStatus;
    }

    public int getIsOpenBackground() {
        return isOpenBackground;
    }

    public int getxAngle() {
        return xAngle;
    }

    public int getyAngle() {
        return yAngle;
    }

    public void setAbnormalDuration(int abnormalDuration) {
        this.abnormalDuration = abnormalDuration;
    }

    public void setCheckTime(int checkTime) {
        this.checkTime = checkTime;
    }

    public void setDefaultStatus(int defaultStatus) {
        this.defaultStatus = defaultStatus;
    }

    public void setIsOpenBackground(int isOpenBackground) {
        this.isOpenBackground = isOpenBackground;
    }

    public void setxAngle(int xAngle) {
        this.xAngle = xAngle;
    }

    public void setyAngle(int yAngle) {
        this.yAngle = yAngle;
    }
}
