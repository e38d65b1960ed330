package com.ralbetec.android.analysis.interfaces;

import android.content.Context;

import java.util.Map;

/**
 * The Umeng event module: session tracking and coded events.
 */
public interface IBBUmengAnalysis {

    void onResume(Context context);

    void onPause(Context context);

    void setDeveloper(boolean developer);

    void eventPot(String code, String msg);

    void eventPot(String code, String key, String value);

    void eventPot(String code, Map<String, ?> params);
}
