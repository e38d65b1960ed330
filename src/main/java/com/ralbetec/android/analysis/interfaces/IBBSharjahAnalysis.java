package com.ralbetec.android.analysis.interfaces;

import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;

import java.util.Map;

/**
 * The Sharjah module: the app's own behaviour events, sent in batches or at once to the event
 * server, with the page path they happened on, and the local records that the growth report
 * adds up.
 */
public interface IBBSharjahAnalysis {

    /**
     * Records an event on the page on show; it goes out with the next batch.
     */
    void customEventsReport(String eventId, Map<String, ?> params);

    /**
     * Records an event on the page on show and sends it at once.
     */
    void customEventsImmediateReport(String eventId, Map<String, ?> params);

    /**
     * Records an event made at createTime (milliseconds) that lasted readSecond seconds. A null
     * page path means the page on show; prePagePath is the page the user came from, if known.
     */
    void customEventsReportWithTime(String eventId, PagePathDataEntry pagePath, PagePathDataEntry prePagePath,
                                    boolean immediately, long createTime, long readSecond, Map<String, ?> params);

    /**
     * Device information from the event server's device init; empty until the device is known.
     */
    String getDeviceInitInfo();

    void loginAction(long uid, String info, int vipType, long vipStartTime, long vipEndTime);

    void submitToken(String token, int platform);

    /**
     * Sends what is still stored and ends the module; the callback, if any, runs when done.
     */
    void analyticsTerminate(IEasyExitCallBack callBack);

    void saveUserUsageEntry(long usageTime, int startupCount);

    void saveUserAudioEntry(int albumId, String albumName, String albumDescribe, String albumImage);

    void saveUserDistanceEntry(int disReCheckCount, int disReMaskCount);

    /**
     * Uploads the stored usage records for the growth report.
     */
    void uploadDevelopmentHistory();
}
