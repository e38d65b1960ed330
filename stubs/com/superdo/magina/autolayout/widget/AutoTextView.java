package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for the magina autolayout library's AutoTextView (not served): a text view for the
 * auto-layout widgets.
 */
public class AutoTextView extends AppCompatTextView {

    public AutoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
