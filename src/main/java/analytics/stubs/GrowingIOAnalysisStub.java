/*
 * Gives static lifecycle, page and event methods that take an IBBGrowingIOAnalysis first. Every
 * one only hands a fixed tag and message to L.debugWithTag and reads none of its arguments, so
 * calls have no effect on the analysis object and accept null for it.
 */
package analytics.stubs;

import android.content.Context;

import com.ralbetec.android.analysis.interfaces.IBBGrowingIOAnalysis;
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;
import com.ralbetec.android.base.util.L;

import java.util.Map;

public abstract class GrowingIOAnalysisStub {
    public static void onStart(IBBGrowingIOAnalysis analysis, Context context) {
        L.debugWithTag("bb_growingio", "onStart 空实现");
    }

    /**
     * onStartLegacy passes exactly the same tag and message as onStart, so the two calls cannot be
     * told apart from that output alone.
     */
    public static void onStartLegacy(IBBGrowingIOAnalysis analysis, Context context) {
        L.debugWithTag("bb_growingio", "onStart 空实现");
    }

    public static void onResume(IBBGrowingIOAnalysis analysis, Context context) {
        L.debugWithTag("bb_growingio", "onResume 空实现");
    }

    public static void onPause(IBBGrowingIOAnalysis analysis, Context context) {
        L.debugWithTag("bb_growingio", "onPause 空实现");
    }

    public static void onPageStart(IBBGrowingIOAnalysis analysis, String pageName) {
        L.debugWithTag("bb_growingio", "onPageStart 空实现");
    }

    public static void onPageEnd(IBBGrowingIOAnalysis analysis, String pageName) {
        L.debugWithTag("bb_growingio", "onPageEnd 空实现");
    }

    /**
     * The four eventPot overloads differ only in their parameter lists: a Map, one extra string,
     * two strings, or two strings plus an int duration. Java picks one by the static types at the
     * call site, and all of them behave the same way.
     */
    public static void eventPot(IBBGrowingIOAnalysis analysis, String code, Map params, AnalysisModuleTypeMode... modes) {
        L.debugWithTag("bb_growingio", "eventPot(String code, Map<String, String> params) 空实现");
    }

    public static void eventPot(IBBGrowingIOAnalysis analysis, String code, String secondCode, AnalysisModuleTypeMode... modes) {
        L.debugWithTag("bb_growingio", "eventPot( String code, String secondCode) 空实现");
    }

    public static void eventPot(IBBGrowingIOAnalysis analysis, String code, String msg1, String msg2, AnalysisModuleTypeMode... modes) {
        L.debugWithTag("bb_growingio", "eventPot( String code, String msg1, String msg2) 空实现");
    }

    public static void eventPot(IBBGrowingIOAnalysis analysis, String code, String msg1, String msg2, int duration, AnalysisModuleTypeMode... modes) {
        L.debugWithTag("bb_growingio", "eventPot( String code, String msg1, String msg2, int duration) 空实现");
    }
}
