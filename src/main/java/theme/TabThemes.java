package theme;

import android.graphics.Color;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.column.DataValue;

/**
 * The recommend tab host's bar colours: the default (light bar, online skin allowed), or the
 * colours a column's DataValue configures when it turns its colour config on.
 */
public final class TabThemes {

    private TabThemes() {
    }

    public static TabTheme getDefault() {
        TabTheme theme = new TabTheme();
        theme.normalTabColor = Color.parseColor("#777777");
        theme.selectedTabColor = Color.parseColor("#333333");
        theme.normalIconColor = Color.parseColor("#777777");
        theme.titleIconColor = Color.parseColor("#333333");
        theme.menuIconColor = Color.parseColor("#333333");
        theme.historyIconColor = Color.parseColor("#333333");
        theme.indicatorColor = Color.parseColor("#FFC800");
        theme.backgroundColor = Color.WHITE;
        theme.online = true;
        return theme;
    }

    public static TabTheme fromDataValue(DataValue dataValue) {
        TabTheme theme = getDefault();
        if (dataValue == null || !dataValue.useColorConfig()) {
            return theme;
        }
        theme.online = false;
        theme.backgroundColor = parse(dataValue.getBgColor(), theme.backgroundColor);
        theme.selectedTabColor = parse(dataValue.getTopTitleColor(), theme.selectedTabColor);
        theme.normalTabColor = parse(dataValue.getMenuBarColor(), theme.normalTabColor);
        theme.normalIconColor = theme.normalTabColor;
        theme.titleIconColor = theme.selectedTabColor;
        theme.menuIconColor = theme.selectedTabColor;
        theme.historyIconColor = theme.selectedTabColor;
        theme.indicatorColor = parse(dataValue.getTabSelectedIndicatorColor(), theme.indicatorColor);
        return theme;
    }

    private static int parse(String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
