package com.ralbetec.android.ad.ui.library.interfaces;

/**
 * Outcome of fetching the placement configs from the ad server.
 */
public interface IFetchAdConfig {
    void getAdConfigSuccess();

    void getAdConfigFailed(String error);
}
