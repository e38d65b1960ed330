/*
 * Shows a Glide result in an ImageView and controls that view's visibility on success or failure.
 * Both callbacks act only when imageView is non-null. When it is null they return false, and
 * Glide's target then handles the result as usual.
 */
package com.ralbetec.jalnoren.android.main.ui.subject.ifs;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide listener that sets the image and visibility itself. When it has a view, both callbacks
 * return true, so Glide does not update the target.
 */
public class VisibleRequestListener implements RequestListener<Drawable> {
    private ImageView imageView;
    private int placeholderResId;

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (imageView != null) {
            // A zero resource id means no placeholder is set, so the view is hidden instead of
            // showing an empty image.
            if (placeholderResId != 0) {
                imageView.setImageResource(placeholderResId);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }

        }
        return imageView != null;

    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (imageView != null) {
            // The view is made visible before the drawable is set, because a failed earlier load
            // may have left it GONE.
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(resource);
        }
        return imageView != null;
    }
}
