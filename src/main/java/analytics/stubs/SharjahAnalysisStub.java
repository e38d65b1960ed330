/*
 * Wraps an IBBSharjahAnalysis with static helpers: six lifecycle and page methods only hand a
 * fixed tag and message to L.debugWithTag, while eight reportCustomEvent overloads forward
 * straight to customEventsReportWithReadInfo on the given analysis. The overloads cover every mix
 * of an optional int type, either two PagePathDataEntry values or two booleans, and either four
 * read-info ints or a text plus a value. Each overload inserts a literal 0 just before params.
 */
package analytics.stubs;

import android.content.Context;

import com.ralbetec.android.analysis.interfaces.IBBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;
import com.ralbetec.android.base.util.L;

import java.util.Map;

public abstract class SharjahAnalysisStub {
    /**
     * The lifecycle and page methods read none of their arguments, so they never touch analysis
     * and accept null for it.
     */
    public static void onStart(IBBSharjahAnalysis analysis, Context context) {
        L.debugWithTag("bb_sharjah", "onStart 空实现");
    }

    public static void onPageStart(IBBSharjahAnalysis analysis, String pageName) {
        L.debugWithTag("bb_sharjah", "onPageStart 空实现");
    }

    public static void onResume(IBBSharjahAnalysis analysis, Context context) {
        L.debugWithTag("bb_sharjah", "onResume 空实现");
    }

    public static void onPause(IBBSharjahAnalysis analysis, Context context) {
        L.debugWithTag("bb_sharjah", "onPause 空实现");
    }

    public static void onPageEnd(IBBSharjahAnalysis analysis, String pageName) {
        L.debugWithTag("bb_sharjah", "onPageEnd 空实现");
    }

    public static void onStop(IBBSharjahAnalysis analysis, Context context) {
        L.debugWithTag("bb_sharjah", "onStop 空实现");
    }

    /**
     * Forwards every argument in order and adds 0 between readInfo4 and params. For example, code
     * "c", type 1 and read info 2, 3, 4, 5 become customEventsReportWithReadInfo("c", 1, ..., 2,
     * 3, 4, 5, 0, params). A null analysis throws NullPointerException here, unlike the logging
     * methods.
     */
    public static void reportCustomEvent(IBBSharjahAnalysis analysis, String code, int type, PagePathDataEntry pathEntry, PagePathDataEntry otherPathEntry, boolean flag, int level, long time, int readInfo1, int readInfo2, int readInfo3, int readInfo4, Map params) {
        analysis.customEventsReportWithReadInfo(code, type, pathEntry, otherPathEntry, flag, level, time, readInfo1, readInfo2, readInfo3, readInfo4, 0, params);
    }

    /**
     * Uses the same forwarding, but with one text and one int of read info instead of four ints;
     * the 0 again sits after readInfoValue.
     */
    public static void reportCustomEvent(IBBSharjahAnalysis analysis, String code, int type, PagePathDataEntry pathEntry, PagePathDataEntry otherPathEntry, boolean flag, int level, long time, String readInfoText, int readInfoValue, Map params) {
        analysis.customEventsReportWithReadInfo(code, type, pathEntry, otherPathEntry, flag, level, time, readInfoText, readInfoValue, 0, params);
    }

    /**
     * Two booleans take the place of the two PagePathDataEntry arguments, which selects the
     * matching customEventsReportWithReadInfo overload on the interface.
     */
    public static void reportCustomEvent(IBBSharjahAnalysis analysis, String code, int type, boolean flag, boolean otherFlag, int level, long time, int readInfo1, int readInfo2, int readInfo3, int readInfo4, Map params) {
        analysis.customEventsReportWithReadInfo(code, type, flag, otherFlag, level, time, readInfo1, readInfo2, readInfo3, readInfo4, 0, params);
    }

    public static void reportCustomEvent(IBBSharjahAnalysis analysis, String code, int type, boolean flag, boolean otherFlag, int level, long time, String readInfoText, int readInfoValue, Map params) {
        analysis.customEventsReportWithReadInfo(code, type, flag, otherFlag, level, time, readInfoText, readInfoValue, 0, params);
    }

    /**
     * Without the type argument, the call goes to an overload of customEventsReportWithReadInfo
     * that has no type parameter either; no default type is supplied here.
     */
    public static void reportCustomEvent(IBBSharjahAnalysis analysis, String code, PagePathDataEntry pathEntry, PagePathDataEntry otherPathEntry, boolean flag, int level, long time, int readInfo1, int readInfo2, int readInfo3, int readInfo4, Map params) {
        analysis.customEventsReportWithReadInfo(code, pathEntry, otherPathEntry, flag, level, time, readInfo1, readInfo2, readInfo3, readInfo4, 0, params);
    }

    public static void reportCustomEvent(IBBSharjahAnalysis analysis, String code, PagePathDataEntry pathEntry, PagePathDataEntry otherPathEntry, boolean flag, int level, long time, String readInfoText, int readInfoValue, Map params) {
        analysis.customEventsReportWithReadInfo(code, pathEntry, otherPathEntry, flag, level, time, readInfoText, readInfoValue, 0, params);
    }

    public static void reportCustomEvent(IBBSharjahAnalysis analysis, String code, boolean flag, boolean otherFlag, int level, long time, int readInfo1, int readInfo2, int readInfo3, int readInfo4, Map params) {
        analysis.customEventsReportWithReadInfo(code, flag, otherFlag, level, time, readInfo1, readInfo2, readInfo3, readInfo4, 0, params);
    }

    public static void reportCustomEvent(IBBSharjahAnalysis analysis, String code, boolean flag, boolean otherFlag, int level, long time, String readInfoText, int readInfoValue, Map params) {
        analysis.customEventsReportWithReadInfo(code, flag, otherFlag, level, time, readInfoText, readInfoValue, 0, params);
    }
}
