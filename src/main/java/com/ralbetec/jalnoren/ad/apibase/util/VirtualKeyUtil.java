/*
 * Detects whether the device shows a software navigation bar, and hides or restores the system
 * bars. Detection either calls the window manager service's hasNavigationBar through reflection
 * or, in the Activity variant on API 30 and up, requires the bar to be configured, visible and of
 * non-zero height. Hiding through a View uses WindowInsetsController above API 29 and visibility
 * flags otherwise, while hiding through an Activity always uses the flags. Reflection failures are
 * printed and treated as no navigation bar, so hiding is then skipped.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.lang.reflect.Method;

/**
 * 用于隐藏虚拟按键
 */
public class VirtualKeyUtil {

    /**
     * Obtains the window manager service through WindowManagerGlobal and asks it directly, passing
     * display id 0 on API 29+. getMethod finds only public methods, and any reflection failure
     * yields false.
     */
    public static boolean deviceHasNavigationBar() {
        boolean result = false;
        try {
            Class<?> windowManagerGlobalClass = Class.forName("android.view.WindowManagerGlobal");
            Method getWindowServiceMethod = windowManagerGlobalClass.getDeclaredMethod("getWindowManagerService");
            getWindowServiceMethod.setAccessible(true);
            Object windowManagerService = getWindowServiceMethod.invoke(null);
            Class<?> windowManagerServiceClass = windowManagerService.getClass();
            if (Build.VERSION.SDK_INT >= 29) {
                Method hasNavigationBarMethod = windowManagerServiceClass.getMethod("hasNavigationBar", int.class);
                hasNavigationBarMethod.setAccessible(true);
                result = (boolean) hasNavigationBarMethod.invoke(windowManagerService, 0);
            } else {
                Method hasNavigationBarMethod = windowManagerServiceClass.getMethod("hasNavigationBar");
                hasNavigationBarMethod.setAccessible(true);
                result = (boolean) hasNavigationBarMethod.invoke(windowManagerService);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 隐藏虚拟按键
     */
    public static void hideVirtualKey(Activity activity) {
        //先判断当前手机是否有虚拟按键
        if (activity != null && deviceHasNavigationBar(activity)) {
            // Uses the legacy flags on every API level: hides the navigation and status bars, with
            // sticky immersive mode so a swipe shows them only briefly.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * 隐藏虚拟按键
     */
    public static void hideVirtualKeyWindow(Activity activity) {
        if (activity != null) {
            // Delegates to hideVirtualKey(Activity), which checks the navigation bar before
            // hiding.
            hideVirtualKey(activity);
        }
    }

    /**
     * 判断是否存在虚拟导航栏
     */
    public static boolean deviceHasNavigationBar(Activity activity) {
        // On API 30+ the reflection path is skipped, and the bar counts as present only if its
        // visible height is above 0.
        if (Build.VERSION.SDK_INT >= 30) {
            return getNavigationBarHeight(activity) > 0;
        }
        boolean result = false;
        try {
            Class<?> windowManagerGlobalClass = Class.forName("android.view.WindowManagerGlobal");
            Method getWindowServiceMethod = windowManagerGlobalClass.getDeclaredMethod("getWindowManagerService");
            getWindowServiceMethod.setAccessible(true);
            Object windowManagerService = getWindowServiceMethod.invoke(null);
            // Reached only below API 30. On API 29 the call takes a display id, here 0, the default display.
            if (Build.VERSION.SDK_INT >= 29) {
                // getDeclaredMethod finds only methods declared on the service's own class, unlike
                // the public lookup in the parameterless overload.
                Method hasNavigationBarMethod = windowManagerService.getClass().getDeclaredMethod("hasNavigationBar", int.class);
                hasNavigationBarMethod.setAccessible(true);
                result = (boolean) hasNavigationBarMethod.invoke(windowManagerService, 0);
            } else {
                Method hasNavigationBarMethod = windowManagerService.getClass().getDeclaredMethod("hasNavigationBar");
                hasNavigationBarMethod.setAccessible(true);
                result = (boolean) hasNavigationBarMethod.invoke(windowManagerService);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 隐藏虚拟按键
     */
    public static void hideVirtualKeyWindow(Window window) {
        if (window != null) {
            // Goes through the View overload, which detects the bar with the parameterless
            // reflective check.
            hideVirtualKey(window.getDecorView());
        }
    }

    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        try {
            Class c = Class.forName("android.os.SystemProperties");
            Method m = c.getDeclaredMethod("get", String.class);
            m.setAccessible(true);
            // Stays null when the property cannot be read, and hasNavBar then keeps the framework
            // value.
            sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sNavBarOverride;
    }

    /*
     * 判断是否有导航栏
     * */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        // A zero id means the framework resource is absent, so the fallback below assumes a bar
        // whenever there is no permanent menu key.
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            String sNavBarOverride = getNavBarOverride();
            // The property overrides the resource: "1" forces no bar, "0" forces a bar, and any
            // other value keeps the resource value.
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else {
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    /**
     * 获取虚拟导航栏高度，不存在或未显示时返回0
     */
    public static int getNavigationBarHeight(Activity activity) {
        // Both checks must pass; otherwise, or when the dimension resource is missing, the height
        // is 0.
        if (hasNavBar(activity) && isNavBarVisible(activity)) {
            Resources resources = activity.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return resources.getDimensionPixelSize(resourceId);
            }
        }
        return 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    private static void hideVirtualKeyWithInsets(@NonNull View view) {
        // Nothing is hidden when the view has no controller.
        WindowInsetsController controller = view.getWindowInsetsController();
        if (controller != null) {
            controller.hide(WindowInsets.Type.statusBars()); // 隐藏状态栏
            controller.hide(WindowInsets.Type.navigationBars()); // 隐藏底部导航栏
            // 滑动时临时显示系统栏
            controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
    }

    /**
     * 判断底部虚拟导航栏是否显示
     *
     * @param activity 上下文
     * @return true 显示  false 隐藏
     */
    private static boolean isNavBarVisible(@NonNull Activity activity) {
        boolean isVisible = false;
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        Window window = activity.getWindow();
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        // Looks for a decor child whose resource entry name is navigationBarBackground and which
        // is VISIBLE; ids without a resource name are skipped.
        for (int i = 0, count = decorView.getChildCount(); i < count; i++) {
            final View child = decorView.getChildAt(i);
            final int id = child.getId();
            if (id != View.NO_ID) {
                String resourceEntryName;
                try {
                    resourceEntryName = activity.getResources().getResourceEntryName(id);
                } catch (Resources.NotFoundException e) {
                    continue;
                }
                if ("navigationBarBackground".equals(resourceEntryName) && child.getVisibility() == View.VISIBLE) {
                    isVisible = true;
                    break;
                }
            }
        }
        // A visible view is checked again: above API 29 the root insets decide, and if they are
        // not available the view result stands; below that, the HIDE_NAVIGATION flag must be
        // clear.
        if (isVisible) {
            if (Build.VERSION.SDK_INT > 29 && window.getDecorView() != null) {
                WindowInsets insets = window.getDecorView().getRootWindowInsets();
                if (insets != null) {
                    isVisible = insets.isVisible(WindowInsets.Type.navigationBars());
                }
            } else {
                int visibility = decorView.getSystemUiVisibility();
                isVisible = (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
            }
        }
        return isVisible;
    }

    /**
     * Skipped when the reflective check finds no bar; above API 29 both bars are hidden through
     * the insets controller, otherwise the legacy flags are set.
     */
    public static void hideVirtualKey(View view) {
        //先判断当前手机是否有虚拟按键
        if (view != null && deviceHasNavigationBar()) {
            if (Build.VERSION.SDK_INT > 29) {
                hideVirtualKeyWithInsets(view);
            } else {
                view.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

    /**
     * Reverses the hiding without checking for a navigation bar: shows all system bars on API 30+,
     * otherwise clears every visibility flag.
     */
    public static void showVirtualKey(Window window) {
        if (window != null) {
            if (Build.VERSION.SDK_INT > 29) { // Android 11
                WindowInsetsController insetsController = window.getInsetsController();
                if (insetsController != null) {
                    insetsController.show(WindowInsets.Type.systemBars());
                }
            } else {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }
        }
    }
}
