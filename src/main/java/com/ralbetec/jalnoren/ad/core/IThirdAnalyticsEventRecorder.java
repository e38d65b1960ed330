package com.ralbetec.jalnoren.ad.core;

/**
 * 三方统计事件上报
 */
public interface IThirdAnalyticsEventRecorder {
    void logEvent(String eventName);
}
