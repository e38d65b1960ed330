package com.ralbetec.jalnoren.base.utils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.base.R;

/**
 * Corner radius (dp, as ImageLoadConfig.Builder.setRoundingRadius takes it) of the list covers;
 * the value is the integer resource common_cover_rounding_radius.
 */
public final class RadiusUtils {
    private RadiusUtils() {
    }

    public static int getRoundingRadius() {
        return BBModuleManager.getContext().getResources().getInteger(R.integer.common_cover_rounding_radius);
    }
}
