package utils;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbetec.jalnoren.android.recommend.R;

/**
 * Look of one tab of the recommend tab host: an active title is bold and larger, an active icon
 * full size; either view may be null.
 */
public final class TabStyleHelper {

    private static final float INACTIVE_ICON_SCALE = 0.85f;

    private TabStyleHelper() {
    }

    public static void apply(ImageView imageView, TextView textView, boolean isActive) {
        if (textView != null) {
            textView.setTypeface(isActive ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getResources().getDimension(
                    isActive ? R.dimen.common_tab_selected_size : R.dimen.common_tab_unselect_size));
        }
        if (imageView != null) {
            float scale = isActive ? 1f : INACTIVE_ICON_SCALE;
            imageView.setScaleX(scale);
            imageView.setScaleY(scale);
        }
    }
}
