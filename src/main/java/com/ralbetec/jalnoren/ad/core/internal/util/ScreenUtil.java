package com.ralbetec.jalnoren.ad.core.internal.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public final class ScreenUtil {
    private ScreenUtil() {
    }

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
