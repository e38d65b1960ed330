package com.ralbetec.jalnoren.android.mytab.widget.distanceguide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The guide bubble over the settings page's eye-distance row; its content comes from the layout.
 */
public class DistanceGuideView extends FrameLayout {

    public DistanceGuideView(Context context) {
        super(context);
    }

    public DistanceGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DistanceGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
