/*
 * Glide target that places each loaded drawable straight into its ImageView. The other callbacks
 * only delegate to ImageViewTarget, so placeholder and error drawables behave as in the base
 * class.
 */
package com.ralbetec.jalnoren.base.utils.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class CommonPlaceHolderNinePatchImageTarget extends ImageViewTarget<Drawable> {

    public CommonPlaceHolderNinePatchImageTarget(ImageView view) {
        super(view);
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        super.onResourceReady(resource, transition);
    }

    @Override
    protected void setResource(Drawable resource) {
        // The view is already typed as ImageView, so this check only fails when the view is null;
        // in that case the drawable is dropped.
        if (this.view instanceof ImageView) {
            this.view.setImageDrawable(resource);
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }
}
