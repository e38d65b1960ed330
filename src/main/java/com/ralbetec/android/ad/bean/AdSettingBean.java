/*
 * Holds a settings record id plus the previous and current total durations.
 */
package com.ralbetec.android.ad.bean;

public class AdSettingBean {
    // 0：未能查询到该数据 >0: 数据已经存在, -1:有问题
    private int settingId;
    public int lastTotalTime; //上次的总时常
    public int currentTotalTime; //当前的总时长

    public int getCurrentTotalTime() {
        return currentTotalTime;
    }

    public int getLastTotalTime() {
        return lastTotalTime;
    }

    /**
     * A new bean reads 0, which the field's own note treats as not found, until setSettingId runs.
     */
    public int getSettingId() {
        return settingId;
    }

    public void setCurrentTotalTime(int currentTotalTime) {
        this.currentTotalTime = currentTotalTime;
    }

    public void setLastTotalTime(int lastTotalTime) {
        this.lastTotalTime = lastTotalTime;
    }

    public void setSettingId(int settingId) {
        this.settingId = settingId;
    }
}
