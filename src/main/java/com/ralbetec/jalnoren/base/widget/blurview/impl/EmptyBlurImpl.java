/*
 * Backend that never blurs: init always returns false, and blur and release leave bitmaps and
 * state untouched.
 */
package com.ralbetec.jalnoren.base.widget.blurview.impl;

import android.content.Context;
import android.graphics.Bitmap;

public class EmptyBlurImpl implements BlurImpl {
    @Override
    public boolean init(Context context, Bitmap sentBitmap, float radius) {
        return false;
    }

    @Override
    public void blur(Bitmap input, Bitmap output) {

    }

    @Override
    public void release() {

    }
}
