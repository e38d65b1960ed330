package com.ralbetec.android.privacy.library.bean;

/**
 * Text zoom steps in percent. NORMAL (100) is the default textZoom used by
 * PrivacyViewConfig.Builder.
 */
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
}
