package com.ralbetec.android.gameengine.base.business.ifs;

import java.util.Map;

/**
 * 埋点事件监听
 */
public interface IReportAnalyticsListener {

    /**
     * 上报数据事件
     *
     * @param eventId 事件ID
     * @param map     上报数据(除去公共数据)
     */
    void onReportEvent(String eventId, Map<String, String> map);
}
