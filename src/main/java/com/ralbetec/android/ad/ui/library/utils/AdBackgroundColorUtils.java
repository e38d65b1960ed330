package com.ralbetec.android.ad.ui.library.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.ralbetec.android.ad.ui.library.R;

/**
 * Backgrounds behind the ad images.
 */
public class AdBackgroundColorUtils {

    /**
     * The splash background for the current orientation.
     */
    public static int getSplashBackgroundResource(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? R.drawable.ad_splash_bg_landscape : R.drawable.splash_main_bg;
    }
}
