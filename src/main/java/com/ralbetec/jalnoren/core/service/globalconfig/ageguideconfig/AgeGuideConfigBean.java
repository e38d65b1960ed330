/*
 * Data model for an age-guide configuration: an A/B value, config and version IDs, a free-form
 * data string, a start/end time window, and the integer flags isPercent and isUiAB alongside a
 * percentValue. The accessors store and return values exactly as given.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.ageguideconfig;

import com.ralbetec.android.mvp.BaseModel;

public class AgeGuideConfigBean extends BaseModel {
    private String abValue;
    private int configID;
    private int configVerID;
    /**
     * Opaque string payload; nothing here parses it, so its format is defined only by whoever
     * reads it.
     */
    private String data;
    private long endTime;
    /**
     * Integer flag paired with percentValue. This class checks neither, so percentValue is kept as
     * given even when isPercent is zero and whatever its range.
     */
    private int isPercent;
    private int isUiAB;
    private int percentValue;
    private long startTime;

    public String getAbValue() {
        return this.abValue;
    }

    public int getConfigID() {
        return this.configID;
    }

    public int getConfigVerID() {
        return this.configVerID;
    }

    public String getData() {
        return this.data;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public int getIsPercent() {
        return this.isPercent;
    }

    public int getIsUiAB() {
        return this.isUiAB;
    }

    public int getPercentValue() {
        return this.percentValue;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setAbValue(String abValue) {
        this.abValue = abValue;
    }

    public void setConfigID(int configID) {
        this.configID = configID;
    }

    public void setConfigVerID(int configVerID) {
        this.configVerID = configVerID;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setIsPercent(int isPercent) {
        this.isPercent = isPercent;
    }

    public void setIsUiAB(int isUiAB) {
        this.isUiAB = isUiAB;
    }

    public void setPercentValue(int percentValue) {
        this.percentValue = percentValue;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
