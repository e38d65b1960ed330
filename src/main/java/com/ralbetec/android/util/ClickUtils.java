package com.ralbetec.android.util;

import android.view.View;

/**
 * 全局防抖点击：任一防抖视图被点击后，在防抖时间内所有防抖视图的点击都被忽略。
 */
public final class ClickUtils {

    private static final long DEBOUNCING_DEFAULT_VALUE = 1000;

    private static volatile long sLastClickTime = 0;

    private ClickUtils() {
    }

    public static void applyGlobalDebouncing(View view, View.OnClickListener listener) {
        applyGlobalDebouncing(view, DEBOUNCING_DEFAULT_VALUE, listener);
    }

    public static void applyGlobalDebouncing(View view, final long duration, final View.OnClickListener listener) {
        if (view == null || listener == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValid(duration)) {
                    listener.onClick(v);
                }
            }
        });
    }

    static synchronized boolean isValid(long duration) {
        long now = System.currentTimeMillis();
        if (now - sLastClickTime < duration && now >= sLastClickTime) {
            return false;
        }
        sLastClickTime = now;
        return true;
    }
}
