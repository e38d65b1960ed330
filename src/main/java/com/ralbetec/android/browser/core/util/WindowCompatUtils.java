package com.ralbetec.android.browser.core.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 底部弹窗的窗口设置：铺满宽度、贴底、透明背景
 */
public final class WindowCompatUtils {

    private WindowCompatUtils() {
    }

    public static void setupWindow(Window window) {
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        applyWindowOnShow(window);
    }

    /**
     * 显示后系统可能改回默认宽度，再设一次
     */
    public static void applyWindowOnShow(Window window) {
        if (window == null) {
            return;
        }
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
}
