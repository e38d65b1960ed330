package util;

import android.view.View;

import com.ralbetec.jalnoren.core.widget.statusbar.StatusBarCompat;

/**
 * Toolbars of full-screen pages sit under a translucent status bar: the toolbar view is pushed
 * down by the status bar's height once.
 */
public final class ToolbarHelper {

    private ToolbarHelper() {
    }

    public static void setupToolbar(View toolbar) {
        if (toolbar == null || toolbar.getTag(android.R.id.title) != null) {
            return;
        }
        toolbar.setTag(android.R.id.title, Boolean.TRUE);
        toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + StatusBarCompat.getStatusBarHeight(),
                toolbar.getPaddingRight(), toolbar.getPaddingBottom());
    }
}
