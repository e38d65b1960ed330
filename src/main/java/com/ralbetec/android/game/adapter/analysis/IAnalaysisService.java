package com.ralbetec.android.game.adapter.analysis;

import java.util.List;
import java.util.Map;

/**
 * The host's analytics for the game's AnalysisService calls.
 */
public interface IAnalaysisService {

    void eventAnalyse(String system, String eventId, String singleData, List<String> arrayData,
                      Map<String, Object> mapData);

    void pageChangeAnalyse(String system, String pageName);
}
