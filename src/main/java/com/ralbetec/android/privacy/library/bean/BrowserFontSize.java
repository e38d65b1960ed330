/*
 * Defines eight font-size steps from 80 to 150 in steps of 10, and keeps the user's chosen value
 * in SpUtil under one key, reading back NORMAL's 100 when nothing was saved.
 */
package com.ralbetec.android.privacy.library.bean;

import com.ralbetec.android.base.util.SpUtil;

public enum BrowserFontSize {
    SMALLEST(80),
    SMALLER(90),
    NORMAL(100),
    LARGER(110),
    LARGEST(120),
    LARGESTPLUS(130),
    LARGESTPPLUS(140),
    LARGESTPPPLUS(150)
    ;

    private int value;

    BrowserFontSize(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    private static final String SP_KEY_FONT_SIZE = "browser_font_size";

    /**
     * 用户在浏览器里选的字号，未选过时为 NORMAL
     */
    public static int getFontSize() {
        return SpUtil.getInstance().getInt(SP_KEY_FONT_SIZE, NORMAL.getValue());
    }

    /**
     * Saves the int as given; nothing ties it to one of the constants.
     */
    public static void saveFontSize(int size) {
        SpUtil.getInstance().putInt(SP_KEY_FONT_SIZE, size);
    }
}
