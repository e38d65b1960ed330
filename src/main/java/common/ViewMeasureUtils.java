package common;

import android.view.View;

/**
 * Width a view wants before it is attached (measured unbounded).
 */
public final class ViewMeasureUtils {

    private ViewMeasureUtils() {
    }

    public static int measureWidth(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        return view.getMeasuredWidth();
    }
}
