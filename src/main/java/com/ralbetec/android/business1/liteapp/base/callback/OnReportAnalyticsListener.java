/*
 * Receives an analytics event code together with its string-to-string parameter map.
 */
package com.ralbetec.android.business1.liteapp.base.callback;

import java.util.Map;

public interface OnReportAnalyticsListener {
    void onReport(String eventCode, Map<String,String> eventMap);
}
