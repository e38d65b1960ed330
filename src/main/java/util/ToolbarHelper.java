package util;

import android.view.View;

import com.ralbetec.jalnoren.core.widget.statusbar.StatusBarCompat;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Toolbars of full-screen pages sit under a translucent status bar: the toolbar view is pushed
 * down by the status bar's height once.
 */
public final class ToolbarHelper {

    private static final Set<View> PADDED = Collections.newSetFromMap(new WeakHashMap<>());

    private ToolbarHelper() {
    }

    public static void setupToolbar(View toolbar) {
        // A framework id (android.R.id.*) as a tag key throws, so the padded views are kept here.
        if (toolbar == null || !PADDED.add(toolbar)) {
            return;
        }
        toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + StatusBarCompat.getStatusBarHeight(),
                toolbar.getPaddingRight(), toolbar.getPaddingBottom());
    }
}
