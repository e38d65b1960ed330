/*
 * Subclass of StyledPlayerView that adds no behaviour of its own. Its three constructors pass the
 * context, XML attributes and default style attribute straight to the parent, so it can be built
 * in code or inflated from a layout.
 */
package com.ralbetec.android.video.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.StyledPlayerView;

public class SimpleExoPlayerView extends StyledPlayerView {

    public SimpleExoPlayerView(Context context) {
        super(context);
    }

    public SimpleExoPlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleExoPlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
