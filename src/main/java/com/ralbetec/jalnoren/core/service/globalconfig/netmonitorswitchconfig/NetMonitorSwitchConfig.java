/*
 * Holds an int enable flag and a time window, and isEnable combines them with the device clock.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.netmonitorswitchconfig;

import com.ralbetec.android.mvp.BaseModel;

public class NetMonitorSwitchConfig extends BaseModel {

    private int enableEventPoint;
    private long startTime;
    private long endTime;

    public int getEnableEventPoint() {
        return enableEventPoint;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Returns true only when enableEventPoint is 1 and the current epoch milliseconds lie strictly
     * between startTime and endTime. For example, with start 1000 and end 2000, a time of 1500
     * gives true while 1000 or 2000 gives false; with both bounds left at 0 it is always false.
     */
    public boolean isEnable(){
        long currTime = System.currentTimeMillis();
        return currTime>startTime && currTime<endTime && 1 == enableEventPoint;
    }

    public void setEnableEventPoint(int enableEventPoint) {
        this.enableEventPoint = enableEventPoint;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
