package com.superdo.magina.autolayout.util;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.superdo.magina.autolayout.AutoLayout;

/**
 * Stand-in for the magina autolayout library's LayoutUtil (not served): sizes given in design
 * pixels, turned into screen pixels with the AutoLayout scale.
 */
public class LayoutUtil {

    public static int scale(int designPx) {
        return Math.round(designPx * AutoLayout.getScale());
    }

    public static void setTextSize(TextView view, int designPx) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, designPx * AutoLayout.getScale());
    }

    public static boolean isRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
