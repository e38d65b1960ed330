package com.ralbetec.android.game.interfaces;

import com.ralbetec.android.game.bean.SimpleGameBean;

import java.util.Map;

/**
 * The reports a game run makes: start steps, operations, play time, downloads, errors.
 */
public interface IReportListener {

    void eventPortStart(SimpleGameBean gameBean, long startTime, long playTime, String step, String errorInfo);

    void eventPortStart(SimpleGameBean gameBean, long startTime, long playTime, String step, String errorInfo,
                        Map<String, String> customMap);

    void eventPortOperate(SimpleGameBean gameBean, String page, String operation);

    void eventPortPlayTime(SimpleGameBean gameBean, long startTime, long playTime);

    void eventPortGameError(SimpleGameBean gameBean, String errorType, String errorInfo);

    void eventReportCustom(SimpleGameBean gameBean, String eventCode, Map<String, String> customMap);

    void eventReportDownload(SimpleGameBean gameBean, long startTime, long playTime, String operation,
                             String errorInfo);

    void eventReportWebviewSize(String orientation, String screenSizeInfo, String screenExtraInfo);

    void upError(boolean isForce, boolean isPersist);

    void upError(SimpleGameBean gameBean, String message, String stackTrace);

    void upUmeng(String eventId, String key, String value);

    void setReportData(String gameId, Map<String, String> reportData);
}
