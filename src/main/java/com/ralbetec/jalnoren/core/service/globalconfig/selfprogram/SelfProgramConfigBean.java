package com.ralbetec.jalnoren.core.service.globalconfig.selfprogram;

import com.ralbetec.android.mvp.BaseModel;

/**
 * 自制课程配置
 */
public class SelfProgramConfigBean extends BaseModel {
    private TimeOutConfig timeOutConfig;

    public TimeOutConfig getTimeOutConfig() {
        return timeOutConfig;
    }

    /**
     * 自制课程的超时配置
     */
    public static class TimeOutConfig extends BaseModel {
        /** 超时时间，单位秒 */
        private int overTime;

        public int getOverTime() {
            return overTime;
        }
    }
}
