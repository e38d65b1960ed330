package com.ralbetec.android.ad.ui.library.interfaces;

import com.ralbetec.jalnoren.ad.core.AdParam;

/**
 * Lets the page set the exit-screen ad's request parameters before it loads.
 */
public interface IExitScreenAdParamProcessor {
    void init(AdParam.Native exitScreenParam);
}
