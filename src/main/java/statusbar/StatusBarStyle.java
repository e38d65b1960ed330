package statusbar;

import android.app.Activity;

import androidx.core.view.WindowCompat;

/**
 * Colour of the status bar's icons and text over the page: dark on a light page, light on a dark or
 * transparent one.
 */
public final class StatusBarStyle {

    private StatusBarStyle() {
    }

    public static void useDarkText(Activity activity) {
        setLightStatusBar(activity, true);
    }

    public static void useLightText(Activity activity) {
        setLightStatusBar(activity, false);
    }

    private static void setLightStatusBar(Activity activity, boolean light) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView())
                .setAppearanceLightStatusBars(light);
    }
}
