package com.ralbetec.android.config.library.bean;

/**
 * One entry of a config key from the config server: its data (JSON text), version, time window,
 * A/B value and percentage roll-out. showData is worked out on the device; targetReported marks
 * entries whose key the server asks to be reported.
 */
public class ServerCommonBean {
    private int configID;
    private int configVerID;
    private String data;
    private long startTime;
    private long endTime;
    private String abValue;
    private int isUiAB;
    private int isPercent;
    private int percentValue;
    private boolean showData;
    private boolean targetReported;

    public int getConfigID() {
        return configID;
    }

    public int getConfigVerID() {
        return configVerID;
    }

    public String getData() {
        return data;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getAbValue() {
        return abValue;
    }

    public int getIsUiAB() {
        return isUiAB;
    }

    public int getIsPercent() {
        return isPercent;
    }

    public int getPercentValue() {
        return percentValue;
    }

    public boolean isShowData() {
        return showData;
    }

    public void setShowData(boolean showData) {
        this.showData = showData;
    }

    public boolean isTargetReported() {
        return targetReported;
    }

    public void setTargetReported(boolean targetReported) {
        this.targetReported = targetReported;
    }
}
