package com.ralbetec.android.analysis.helper;

import android.content.Context;

import com.ralbetec.android.analysis.interfaces.IBBAiolosAnalysis;
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;

import java.util.Map;

/**
 * Static entry to the Aiolos event module. Without the module every call does nothing and the
 * getters answer "" (-1 for the push token platform). An event limited to other modules is not
 * sent to Aiolos.
 */
public class AiolosAssistHelper {

    private static IBBAiolosAnalysis analysis() {
        Object module = AnalysisModuleTypeMode.AIOLOS.getModule();
        return module instanceof IBBAiolosAnalysis ? (IBBAiolosAnalysis) module : null;
    }

    private static IBBAiolosAnalysis analysis(AnalysisModuleTypeMode... modes) {
        return AnalysisModuleTypeMode.AIOLOS.isTargetOf(modes) ? analysis() : null;
    }

    public static void eventPot(String eventId, AnalysisModuleTypeMode... modes) {
        IBBAiolosAnalysis analysis = analysis(modes);
        if (analysis != null) {
            analysis.eventPot(eventId, modes);
        }
    }

    public static void eventPot(String eventId, String label, AnalysisModuleTypeMode... modes) {
        IBBAiolosAnalysis analysis = analysis(modes);
        if (analysis != null) {
            analysis.eventPot(eventId, label, modes);
        }
    }

    public static void eventPot(String eventId, String key, String value, AnalysisModuleTypeMode... modes) {
        IBBAiolosAnalysis analysis = analysis(modes);
        if (analysis != null) {
            analysis.eventPot(eventId, key, value, modes);
        }
    }

    public static void calculateEvent(String eventName) {
        IBBAiolosAnalysis analysis = analysis();
        if (analysis != null) {
            analysis.calculateEvent(eventName);
        }
    }

    public static void calculateEvent(String eventName, String label) {
        IBBAiolosAnalysis analysis = analysis();
        if (analysis != null) {
            analysis.calculateEvent(eventName, label);
        }
    }

    public static void calculateEvent(String eventName, String key, String value) {
        IBBAiolosAnalysis analysis = analysis();
        if (analysis != null) {
            analysis.calculateEvent(eventName, key, value);
        }
    }

    public static void startEvent(String eventName, String key, String value) {
        IBBAiolosAnalysis analysis = analysis();
        if (analysis != null) {
            analysis.startEvent(eventName, key, value);
        }
    }

    public static void endEvent(String eventName) {
        IBBAiolosAnalysis analysis = analysis();
        if (analysis != null) {
            analysis.endEvent(eventName);
        }
    }

    @SuppressWarnings("unchecked")
    public static void startTrack(String pageName, Map params) {
        IBBAiolosAnalysis analysis = analysis();
        if (analysis != null) {
            analysis.startTrack(pageName, (Map<String, String>) params);
        }
    }

    @SuppressWarnings("unchecked")
    public static void startTrack(String pageName, String trackStatus, Map params) {
        IBBAiolosAnalysis analysis = analysis();
        if (analysis != null) {
            analysis.startTrack(pageName, trackStatus, (Map<String, String>) params);
        }
    }

    public static void viewActivating(String pageName) {
        IBBAiolosAnalysis analysis = analysis();
        if (analysis != null) {
            analysis.viewActivating(pageName);
        }
    }

    public static void viewActivating(String pageName, String ext) {
        IBBAiolosAnalysis analysis = analysis();
        if (analysis != null) {
            analysis.viewActivating(pageName, ext);
        }
    }

    public static void onCreate() {
        IBBAiolosAnalysis analysis = analysis();
        if (analysis != null) {
            analysis.onCreate();
        }
    }

    public static void onStart(String pageName) {
        IBBAiolosAnalysis analysis = analysis();
        if (analysis != null) {
            analysis.onStart(pageName);
        }
    }

    public static void onResume(Context context) {
        IBBAiolosAnalysis analysis = analysis();
        if (analysis != null) {
            analysis.onResume(context);
        }
    }

    public static void onPause(Context context) {
        IBBAiolosAnalysis analysis = analysis();
        if (analysis != null) {
            analysis.onPause(context);
        }
    }

    public static void onStop(String pageName) {
        IBBAiolosAnalysis analysis = analysis();
        if (analysis != null) {
            analysis.onStop(pageName);
        }
    }

    public static String getDeviceID() {
        IBBAiolosAnalysis analysis = analysis();
        return analysis != null ? analysis.getDeviceID() : "";
    }

    public static String getDeviceInitInfo() {
        IBBAiolosAnalysis analysis = analysis();
        return analysis != null ? analysis.getDeviceInitInfo() : "";
    }

    public static String getAndroidid() {
        IBBAiolosAnalysis analysis = analysis();
        return analysis != null ? analysis.getAndroidid() : "";
    }

    public static String getImei() {
        IBBAiolosAnalysis analysis = analysis();
        return analysis != null ? analysis.getImei() : "";
    }

    public static String getMac() {
        IBBAiolosAnalysis analysis = analysis();
        return analysis != null ? analysis.getMac() : "";
    }

    public static String getOaid() {
        IBBAiolosAnalysis analysis = analysis();
        return analysis != null ? analysis.getOaid() : "";
    }

    public static String getPushToken() {
        IBBAiolosAnalysis analysis = analysis();
        return analysis != null ? analysis.getPushToken() : "";
    }

    public static int getPushTokenPlatform() {
        IBBAiolosAnalysis analysis = analysis();
        return analysis != null ? analysis.getPushTokenPlatform() : -1;
    }
}
