package com.ralbetec.android.game.interfaces;

import com.ralbetec.android.game.bean.SimpleGameBean;

import java.util.Map;

/**
 * Lets the host add its own parameters to the game reports and hear play time and restarts.
 */
public interface ICustomReportListener {

    void appendExtraParam(String reportType, Map<String, String> param);

    void onPlayTimeReport(long seconds);

    void onAppRestart(SimpleGameBean gameBean);
}
