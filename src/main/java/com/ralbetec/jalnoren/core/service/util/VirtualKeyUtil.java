/*
 * Hides the status and navigation bars in sticky immersive mode. It does nothing unless
 * JustUtil.shouldHideSystemBars() returns true, and nothing when no decor view is given. Both
 * public entry points go through applyImmersiveMode, which uses either the legacy visibility flags
 * or the insets controller.
 */
package com.ralbetec.jalnoren.core.service.util;

import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.ralbetec.jalnoren.core.util.JustUtil;

/**
 * 隐藏虚拟导航栏
 */
public class VirtualKeyUtil {

    public static void hideSystemBars(View decorView) {
        applyImmersiveMode(null, decorView);
    }

    public static void applyImmersiveMode(Window window, View decorView) {
        if (!JustUtil.shouldHideSystemBars()) return;
        if (decorView == null) return;
        final int version = Build.VERSION.SDK_INT;
        // Without a Window, or below API 30, the decor-view flags are used. hideSystemBars always
        // passes a null window, so it takes this path even on API 30 and later.
        if (window == null || version < 30) {
            final int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION         // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN              // hide status bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        } else {
            // Lets content lay out behind the bars, so hiding them frees that space.
            WindowCompat.setDecorFitsSystemWindows(window, false);
            final WindowInsetsControllerCompat wic = new WindowInsetsControllerCompat(window, decorView);
            wic.hide(WindowInsetsCompat.Type.systemBars()
                    | WindowInsetsCompat.Type.navigationBars());
            // Configure the behavior of the hidden system bars
            wic.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
    }

    public static void hideWindowSystemBars(Window window) {
        if (window != null) {
            applyImmersiveMode(window, window.getDecorView());
        }
    }
}
