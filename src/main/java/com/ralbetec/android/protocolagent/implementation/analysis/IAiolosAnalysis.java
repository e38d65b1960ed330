package com.ralbetec.android.protocolagent.implementation.analysis;

/**
 * 事件打点：事件码，可带子事件码与附加数据
 */
public interface IAiolosAnalysis {

    void recordEvent(String eventCode);

    void recordEvent(String eventCode, String subEventCode);

    void recordEvent(String eventCode, String subEventCode, String extraJson);
}
