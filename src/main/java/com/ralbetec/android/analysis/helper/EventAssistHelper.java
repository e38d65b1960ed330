package com.ralbetec.android.analysis.helper;

import com.ralbetec.android.analysis.interfaces.IBBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;

import java.util.Map;

/**
 * Timed custom events with an explicit page path; a null page path means the page on show.
 */
public class EventAssistHelper extends BaseSharjahAssistHelper {

    public static void customEventsReportWithTime(String eventId, PagePathDataEntry pagePath, PagePathDataEntry prePagePath,
                                                  boolean immediately, long createTime, long readSecond, Map<String, ?> params) {
        IBBSharjahAnalysis analysis = analysis();
        if (analysis != null) {
            analysis.customEventsReportWithTime(eventId, pagePath, prePagePath, immediately, createTime, readSecond, params);
        }
    }

    public static void customEventsReportWithTime(String eventId, PagePathDataEntry pagePath, PagePathDataEntry prePagePath,
                                                  boolean immediately, long createTime, int readSecond, Map<String, ?> params) {
        customEventsReportWithTime(eventId, pagePath, prePagePath, immediately, createTime, (long) readSecond, params);
    }
}
