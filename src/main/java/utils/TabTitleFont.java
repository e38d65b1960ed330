package utils;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The typeface of the recommend tab host's titles: taken from the first tab's title when the tabs
 * are built, and given back to a title whose style was changed.
 */
public final class TabTitleFont {

    private static Typeface typeface;

    private TabTitleFont() {
    }

    public static void init(TextView title) {
        if (title != null) {
            typeface = title.getTypeface();
        }
    }

    public static void refresh(TextView title) {
        if (title != null && typeface != null) {
            title.setTypeface(typeface);
        }
    }
}
