package com.ralbetec.android.game.manager.report;

import com.ralbetec.android.game.BBGame;

import java.util.Map;

/**
 * Hands the game reports to the host's analytics listener.
 */
final class ReportAnalyticsHelper {

    private ReportAnalyticsHelper() {
    }

    static void event(String eventId, Map<String, String> params) {
        BBGame.getInstance().reportAnalytics(eventId, params);
    }
}
