package com.ralbetec.android.ad.ui.library.interfaces;

/**
 * Settings of the partner video platform whose copyrighted content changes the ads shown.
 */
public interface IMangoAdCallBack {
    String getMangoAppId();

    boolean isMangoCopyright();
}
