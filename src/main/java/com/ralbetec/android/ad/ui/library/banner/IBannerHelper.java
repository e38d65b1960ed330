package com.ralbetec.android.ad.ui.library.banner;

import com.ralbetec.android.ad.ui.library.interfaces.IBaseHelper;

/**
 * What a page's banner logic and view ask of the banner helper.
 */
public interface IBannerHelper extends IBaseHelper {
    int getAdPlaceType();

    /** Runs on the main thread. */
    void post(Runnable runnable);

    void postDelayed(Runnable runnable, long delayMillis);
}
