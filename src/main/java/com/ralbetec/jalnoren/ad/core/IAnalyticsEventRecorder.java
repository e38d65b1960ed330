package com.ralbetec.jalnoren.ad.core;

import java.util.Map;

/**
 * 统计事件上报，由应用实现
 */
public interface IAnalyticsEventRecorder {
    void recordEvent(String eventName);

    void recordEvent(String eventName, String param);

    void recordEvent(String eventName, String paramKey, String paramValue);

    void calculateEvent(String eventName);

    void calculateEvent(String eventName, String param);

    void calculateEvent(String eventName, String paramKey, String paramValue);

    void startTrack(String eventName, Map<String, String> params);

    void reportEventDataToSharjah(String eventName, Map<String, String> params);
}
