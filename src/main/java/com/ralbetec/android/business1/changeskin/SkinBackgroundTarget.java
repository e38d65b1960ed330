/*
 * Glide target that sets a loaded drawable as a view's background and uses a placeholder resource
 * if loading fails. view must be assigned before Glide calls back. A placeholderResId of -1 turns
 * off the fallback.
 */
package com.ralbetec.android.business1.changeskin;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralbetec.android.base.BBModuleManager;

class SkinBackgroundTarget extends SimpleTarget<Drawable> {
    View view;
    int placeholderResId;

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        view.setBackground(resource);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // With -1 the view keeps its current background after a failure.
        if (placeholderResId != -1) {
            Drawable drawable =
                    BBModuleManager.getContext().getDrawable(placeholderResId);
            view.setBackground(drawable);
        }
    }
}
