package com.ralbetec.android.ad.ui.library.interfaces;

import com.ralbetec.jalnoren.ad.core.BAdInfo;

/**
 * Events of the exit-screen ad shown when the user leaves the app.
 */
public interface IExitScreenStatusCallback {
    void onShow(BAdInfo adInfo);

    void onClick();

    void onClose();

    void onFail();

    /** The user chose to leave the app from the ad's page. */
    void onExit();
}
