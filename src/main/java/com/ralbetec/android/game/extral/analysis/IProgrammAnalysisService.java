package com.ralbetec.android.game.extral.analysis;

import com.ralbetec.android.game.adapter.analysis.IAnalaysisService;

import java.util.List;
import java.util.Map;

/**
 * Host analytics that take each system's events separately (UMENG, TJ, GIO) and page enter/exit.
 * The generic calls are routed to them.
 */
public interface IProgrammAnalysisService extends IAnalaysisService {

    void eventToGIO(String eventId, Map<String, Object> params);

    void eventToUMeng(String eventId, String label, Map<String, Object> params);

    void eventToTj(String eventId, String eventName, Map<String, Object> partMap, Map<String, Object> otherMap);

    void pageEnter(String system, String pageName);

    void pageExit(String system, String pageName);

    @Override
    default void eventAnalyse(String system, String eventId, String singleData, List<String> arrayData,
                              Map<String, Object> mapData) {
        if ("UMENG".equals(system)) {
            eventToUMeng(eventId, singleData, mapData);
        } else if ("TJ".equals(system)) {
            eventToTj(eventId, singleData, mapData, null);
        } else if ("GIO".equals(system)) {
            eventToGIO(eventId, mapData);
        }
    }

    @Override
    default void pageChangeAnalyse(String system, String pageName) {
        pageEnter(system, pageName);
    }
}
