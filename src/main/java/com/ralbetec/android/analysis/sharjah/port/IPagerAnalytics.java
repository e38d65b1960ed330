package com.ralbetec.android.analysis.sharjah.port;

import android.content.Context;

/**
 * A part of the Sharjah module that follows the activities' lifecycle.
 */
public interface IPagerAnalytics {

    void onCreate(Context context);

    void onStart(Context context);

    void onResume(Context context);

    void onPause(Context context);

    void onStop(Context context);

    /**
     * Drops what was gathered so far, when the app ends.
     */
    void coerceUploadReport();

    void uploadRecodeInfo();

    void updateSessionDataMethod();
}
