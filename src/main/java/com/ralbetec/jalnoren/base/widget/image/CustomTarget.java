/*
 * Glide target for an ImageView that shows the stored resource IDs in place of the placeholder and
 * error drawables Glide supplies, and clears the view's resource before showing a loaded drawable.
 */
package com.ralbetec.jalnoren.base.widget.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

public class CustomTarget extends DrawableImageViewTarget {
    private int errorResId;
    private int placeholderResId;

    @Override
    protected void setResource(Drawable resource) {
        view.setImageResource(0);
        super.setResource(resource);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // Passing null keeps the superclass from showing the supplied error drawable, and the
        // stored resource is then set right after.
        super.onLoadFailed(null);
        view.setImageResource(errorResId);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(null);
        view.setImageResource(placeholderResId);
    }

    protected CustomTarget(ImageView view) {
        super(view);
    }
}
