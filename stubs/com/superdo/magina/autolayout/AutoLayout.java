package com.superdo.magina.autolayout;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Stand-in for the magina autolayout library's AutoLayout (not served): the ratio between the
 * screen and the design size that layouts were drawn for. The scale is 1 until init runs.
 */
public class AutoLayout {

    public enum ScreenOrientation {
        PORTRAIT, LANDSCAPE
    }

    private static ScreenOrientation orientation = ScreenOrientation.PORTRAIT;
    private static float scale = 1f;

    public static void setScreenOrientation(ScreenOrientation screenOrientation) {
        orientation = screenOrientation;
    }

    /**
     * Takes the screen's sides in the orientation set before (the shorter side is the width in
     * portrait) and keeps the smaller of the two ratios, so a design fits the screen both ways.
     */
    public static void init(Context context, int designWidth, int designHeight) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int width = orientation == ScreenOrientation.PORTRAIT ? shortSide : longSide;
        int height = orientation == ScreenOrientation.PORTRAIT ? longSide : shortSide;
        if (designWidth > 0 && designHeight > 0 && width > 0 && height > 0) {
            scale = Math.min((float) width / designWidth, (float) height / designHeight);
        }
    }

    public static float getScale() {
        return scale;
    }

    /**
     * An extra factor given as text in a layout attribute; missing or unreadable text gives 1.
     */
    public static float parseScale(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1f;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 1f;
        }
    }
}
