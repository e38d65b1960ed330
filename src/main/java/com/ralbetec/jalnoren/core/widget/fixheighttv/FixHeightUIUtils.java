/*
 * Converts dp to px with the display density, rounding to the nearest int; 20dp at density 1.5
 * gives 30px.
 */
package com.ralbetec.jalnoren.core.widget.fixheighttv;

import android.content.res.Resources;

public class FixHeightUIUtils {

    /**
     * dp转px
     */
    public static int dpToPx(int dp, Resources res) {
        return Math.round(dp * res.getDisplayMetrics().density);
    }

}
