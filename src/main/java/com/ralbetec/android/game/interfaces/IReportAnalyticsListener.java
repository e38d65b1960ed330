package com.ralbetec.android.game.interfaces;

import java.util.Map;

/**
 * Receives the game reports for the host's analytics.
 */
public interface IReportAnalyticsListener {

    void event(String eventId, Map<String, String> params);
}
