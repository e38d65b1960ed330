package com.ralbetec.jalnoren.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal loading bar (0-100) of the distance-check loading view.
 */
public class CustomThumbProgressBar extends ProgressBar {

    public CustomThumbProgressBar(Context context) {
        this(context, null);
    }

    public CustomThumbProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    /** Back to the start, for a new load. */
    public void resetProgress() {
        setProgress(0);
    }
}
