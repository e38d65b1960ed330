package com.ralbetec.android.business1.liteapp.base.listener;

import com.ralbetec.android.game.bean.SimpleGameBean;

import java.util.Map;

/**
 * Reports that an own lite app sends while it runs.
 */
public interface CustomReportCallback {
    /**
     * Seconds played since the last report.
     */
    void onPlayTimeReport(long seconds);

    /**
     * Lets the app add its own values to a report of the given type before it is sent.
     */
    void appendExtraParam(String reportType, Map<String, String> param);

    void onAppRestart(SimpleGameBean bean);
}
