package com.ralbetec.android.util;

import android.app.Activity;
import android.graphics.Point;

/**
 * 按屏幕长宽比分档。
 */
public final class AllScreenUtil {

    private AllScreenUtil() {
    }

    /**
     * 1：全面屏（长边/短边 ≥ 2），2：常规长屏（≥ 1.7，如 16:9），3：较方的屏（如 4:3 平板）。
     */
    @SuppressWarnings("deprecation")
    public static int getScreenDeviceScale(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        int longSide = Math.max(size.x, size.y);
        int shortSide = Math.min(size.x, size.y);
        if (shortSide == 0) {
            return 3;
        }
        float ratio = (float) longSide / shortSide;
        if (ratio >= 2.0f) {
            return 1;
        } else if (ratio >= 1.7f) {
            return 2;
        }
        return 3;
    }
}
