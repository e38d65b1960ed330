/*
 * Supplies static lifecycle, page and event methods that take an IBBAiolosAnalysis first; each one
 * only hands a fixed tag and message to L.debugWithTag, so nothing reaches the analysis object.
 */
package analytics.stubs;

import android.content.Context;

import com.ralbetec.android.analysis.interfaces.IBBAiolosAnalysis;
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;
import com.ralbetec.android.base.util.L;

import java.util.Map;

public abstract class AiolosAnalysisStub {
    /**
     * The analysis and context arguments are never read, so null for either does not throw here.
     */
    public static void onStart(IBBAiolosAnalysis analysis, Context context) {
        L.debugWithTag("bb_aiolos", "onStart 空实现");
    }

    public static void onStop(IBBAiolosAnalysis analysis, Context context) {
        L.debugWithTag("bb_aiolos", "onStop 空实现");
    }

    public static void onPageStart(IBBAiolosAnalysis analysis, String pageName) {
        L.debugWithTag("bb_growingio", "onPageStart 空实现");
    }

    public static void onPageEnd(IBBAiolosAnalysis analysis, String pageName) {
        L.debugWithTag("bb_growingio", "onPageEnd 空实现");
    }

    /**
     * The modes varargs may be empty or null; like code and params it is ignored, and the raw Map
     * gets no key or value checks.
     */
    public static void eventPot(IBBAiolosAnalysis analysis, String code, Map params, AnalysisModuleTypeMode... modes) {
        L.debugWithTag("bb_growingio", "eventPot(String code, Map<String, String> params) 空实现");
    }

    public static void eventPot(IBBAiolosAnalysis analysis, String code, String msg1, String msg2, int duration, AnalysisModuleTypeMode... modes) {
        L.debugWithTag("bb_growingio", "eventPot( String code, String msg1, String msg2, int duration) 空实现");
    }
}
