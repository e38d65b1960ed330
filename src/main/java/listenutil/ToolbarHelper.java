package listenutil;

import android.view.View;

import com.ralbetec.jalnoren.core.widget.statusbar.StatusBarCompat;

/**
 * The listening pages draw under the status bar: their toolbar is pushed down by its height.
 */
public class ToolbarHelper {

    public static void fitStatusBar(View toolbar) {
        if (toolbar != null) {
            toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + StatusBarCompat.getStatusBarHeight(),
                    toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        }
    }
}
