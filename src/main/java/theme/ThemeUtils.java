package theme;

import android.graphics.Color;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.column.DataValue;

/**
 * Builds a column page's colours from the column's style values; a colour the column leaves out
 * or gives in a form that does not parse keeps the plain light default.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    public static ColumnTheme getTheme(DataValue value) {
        ColumnTheme theme = new ColumnTheme();
        if (value == null) {
            return theme;
        }
        theme.color = parse(value.getBgColor(), theme.color);
        theme.primaryTextColor = parse(value.getContentTitleColor(), theme.primaryTextColor);
        theme.secondaryTextColor = parse(value.getSectionTitleColor(), theme.secondaryTextColor);
        theme.dividerColor = parse(value.getDividerColor(), theme.dividerColor);
        return theme;
    }

    private static int parse(String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
