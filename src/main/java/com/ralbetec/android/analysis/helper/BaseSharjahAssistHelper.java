package com.ralbetec.android.analysis.helper;

import com.ralbetec.android.analysis.interfaces.IBBSharjahAnalysis;
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;
import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;

import java.util.Map;

/**
 * Static entry to the Sharjah event module for custom events. Without the module every call does
 * nothing.
 */
public class BaseSharjahAssistHelper {

    protected static IBBSharjahAnalysis analysis() {
        Object module = AnalysisModuleTypeMode.SHARJAH.getModule();
        return module instanceof IBBSharjahAnalysis ? (IBBSharjahAnalysis) module : null;
    }

    public static void customEventsReport(String eventId, Map<String, ?> params) {
        IBBSharjahAnalysis analysis = analysis();
        if (analysis != null) {
            analysis.customEventsReport(eventId, params);
        }
    }

    public static void customEventsImmediateReport(String eventId, Map<String, ?> params) {
        IBBSharjahAnalysis analysis = analysis();
        if (analysis != null) {
            analysis.customEventsImmediateReport(eventId, params);
        }
    }

    /**
     * An event made at createTime (milliseconds) that lasted readSecond seconds. withPagePath puts
     * the page on show into the event; without it the event carries an empty page path.
     */
    public static void customEventsReportWithTime(String eventId, boolean withPagePath, boolean immediately,
                                                  long createTime, int readSecond, Map<String, ?> params) {
        IBBSharjahAnalysis analysis = analysis();
        if (analysis != null) {
            analysis.customEventsReportWithTime(eventId, withPagePath ? null : new PagePathDataEntry(), null, immediately, createTime, readSecond, params);
        }
    }
}
