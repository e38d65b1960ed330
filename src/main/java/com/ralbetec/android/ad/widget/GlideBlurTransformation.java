/*
 * Blurs images that Glide loads: transform passes the decoded bitmap and the radius given at
 * construction to ImageUtil.blurBitmap and returns whatever that produces.
 */
package com.ralbetec.android.ad.widget;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.ralbetec.android.ad.util.ImageUtil;

import java.security.MessageDigest;

public class GlideBlurTransformation extends BitmapTransformation {

    private int blurRadius;
    private Context context;

    public GlideBlurTransformation(Context context, int blurRadius) {
        this.context = context;
        this.blurRadius = blurRadius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The pool and the requested outWidth and outHeight go unused, so the result keeps
        // whatever size blurBitmap returns.
        return ImageUtil.blurBitmap(toTransform, blurRadius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Adds nothing to the disk cache key.
    }
}
