/*
 * Sets or clears the window flag that keeps the screen on while the window is shown, and does
 * nothing when the window is null.
 */
package com.ralbetec.jalnoren.base.utils;

import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

public class ScreenUtil {

    /**
     * 不息屏.
     *
     * @param window 窗口
     */
    public static void keepScreenOn(@Nullable Window window) {
        if (window != null) {
            // Passing the flag as both the value and the mask changes only that bit and leaves the
            // window's other flags as they were.
            window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * 息屏
     *
     * @param window 窗口
     */
    public static void clearKeepScreenOn(@Nullable Window window) {
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
