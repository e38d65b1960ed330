package com.ralbetec.android.config.library.bean;

import com.ralbetec.android.db.crud.DBSupport;

/**
 * Stored outcome of a percentage roll-out for one config entry: which version was drawn and
 * whether it shows (1) or not (0).
 */
public class ConfigDataProcess extends DBSupport {
    private int configID;
    private int configVerID;
    private int isShow;
    private int percentValue;

    public int getConfigID() {
        return configID;
    }

    public void setConfigID(int configID) {
        this.configID = configID;
    }

    public int getConfigVerID() {
        return configVerID;
    }

    public void setConfigVerID(int configVerID) {
        this.configVerID = configVerID;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getPercentValue() {
        return percentValue;
    }

    public void setPercentValue(int percentValue) {
        this.percentValue = percentValue;
    }
}
