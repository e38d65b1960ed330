package com.ralbetec.jalnoren.core.service.globalconfig.clientUniversalConfig;

import com.ralbetec.android.mvp.BaseModel;

/**
 * 客户端通用配置，带上配置条目的生效时间段（毫秒）
 */
public class ClientUniversalConfigBean extends BaseModel {
    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
