package theme;

import android.graphics.Color;

/**
 * Colours of a column page: the page background and the colours its rows draw text and dividers
 * in. The defaults are the plain light page.
 */
public class ColumnTheme {

    public int color = Color.WHITE;
    public int primaryTextColor = Color.parseColor("#333333");
    public int secondaryTextColor = Color.parseColor("#777777");
    public int dividerColor = Color.parseColor("#E6E6E6");
}
