/*
 * Holds two static lifecycle methods for an IBBUmengAnalysis that only hand a fixed tag and
 * message to L.debugWithTag, leaving the analysis and context unused.
 */
package analytics.stubs;

import android.content.Context;

import com.ralbetec.android.analysis.interfaces.IBBUmengAnalysis;
import com.ralbetec.android.base.util.L;

public abstract class UmengAnalysisStub {
    public static void onStart(IBBUmengAnalysis analysis, Context context) {
        L.debugWithTag("bb_sharjah", "onStart 空实现");
    }

    public static void onStop(IBBUmengAnalysis analysis, Context context) {
        L.debugWithTag("bb_sharjah", "onStop 空实现");
    }
}
