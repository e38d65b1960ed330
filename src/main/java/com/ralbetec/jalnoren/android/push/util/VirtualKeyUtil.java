/*
 * Hides the navigation bar and status bar on a view or window, but only when the device reports a
 * navigation bar. That check reads WindowManagerGlobal through reflection and falls back to false
 * on any failure.
 */
package com.ralbetec.jalnoren.android.push.util;

import android.view.View;
import android.view.Window;

import java.lang.reflect.Method;

/**
 * <p>描述：虚拟按键操作工具类</p>
 */
@Deprecated
public class VirtualKeyUtil {

    /**
     * 是否有自带的虚拟按键
     */
    public static boolean hasNavigationBar() {
        boolean hasNavigationBar = false;
        // The hidden window manager service is reached by reflection. Any exception, such as a
        // missing method, leaves the result false, so the bars are then not hidden.
        try {
            Class<?> c = Class.forName("android.view.WindowManagerGlobal");
            Method windowManagerGlobal = c.getDeclaredMethod("getWindowManagerService");
            windowManagerGlobal.setAccessible(true);
            Object windowManagerService = windowManagerGlobal.invoke(null);
            Method hasNavigationBarMethod = windowManagerService.getClass().getDeclaredMethod("hasNavigationBar");
            hasNavigationBarMethod.setAccessible(true);
            hasNavigationBar = (boolean) hasNavigationBarMethod.invoke(windowManagerService);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNavigationBar;
    }

    /**
     * 隐藏虚拟键
     */
    public static void hideVirtualKey(View view) {
        // Nothing happens for a null view or when no navigation bar is detected.
        if (view != null && hasNavigationBar()) {
            // IMMERSIVE_STICKY lets the bars reappear briefly on a swipe and then hide again
            // without clearing these flags.
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * 通过window来隐藏虚拟按键
     */
    public static void hideVirtualKeyInWindow(Window window) {
        if (window != null) {
            // Applies the flags to the window's decor view, so the whole window goes immersive.
            hideVirtualKey(window.getDecorView());
        }
    }
}
