package com.ralbetec.android.analysis.helper;

import android.content.Context;

import com.ralbetec.android.analysis.interfaces.IBBUmengAnalysis;
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;

import java.util.Map;

/**
 * Static entry to the Umeng event module; without the module every call does nothing.
 */
public class UmengAssistHelper {

    private static IBBUmengAnalysis analysis() {
        Object module = AnalysisModuleTypeMode.UMENG.getModule();
        return module instanceof IBBUmengAnalysis ? (IBBUmengAnalysis) module : null;
    }

    public static void eventPot(String code, String msg) {
        IBBUmengAnalysis analysis = analysis();
        if (analysis != null) {
            analysis.eventPot(code, msg);
        }
    }

    public static void eventPot(String code, String key, String value) {
        IBBUmengAnalysis analysis = analysis();
        if (analysis != null) {
            analysis.eventPot(code, key, value);
        }
    }

    public static void eventPot(String code, Map<String, ?> params) {
        IBBUmengAnalysis analysis = analysis();
        if (analysis != null) {
            analysis.eventPot(code, params);
        }
    }

    public static void onResume(Context context) {
        IBBUmengAnalysis analysis = analysis();
        if (analysis != null) {
            analysis.onResume(context);
        }
    }

    public static void onPause(Context context) {
        IBBUmengAnalysis analysis = analysis();
        if (analysis != null) {
            analysis.onPause(context);
        }
    }

    public static void setDeveloper(boolean developer) {
        IBBUmengAnalysis analysis = analysis();
        if (analysis != null) {
            analysis.setDeveloper(developer);
        }
    }
}
