/*
 * Contract for blur backends: init with a sample bitmap and radius, then blur, then release.
 */
package com.ralbetec.jalnoren.base.widget.blurview.impl;

import android.content.Context;
import android.graphics.Bitmap;

public interface BlurImpl {
    boolean init(Context context, Bitmap sentBitmap, float radius);

    void blur(Bitmap input, Bitmap output);

    void release();
}
