/*
 * Provides a base Glide Target that does nothing with the load events but still satisfies Glide's
 * request contract. It stores and returns the request Glide assigns. It answers every size query
 * at once with the original size, so resources load at their own dimensions. Subclasses override
 * only the callbacks they need.
 */
package com.ralbetec.android.ad.ui.library.utils;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

public class BaseGlideTarget<R> implements Target<R> {

    @Nullable
    private Request request;

    @Nullable
    @Override
    public Request getRequest() {
        // Returns the request last stored by setRequest.
        return request;
    }

    @Override
    public void setRequest(@Nullable Request request) {
        this.request = request;
    }

    @Override
    public void getSize(@NonNull SizeReadyCallback cb) {
        // Answers the size query synchronously with SIZE_ORIGINAL for both sides, so Glide does
        // not wait for a layout or resize the resource.
        cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {

    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {

    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {

    }

    @Override
    public void onResourceReady(@NonNull R resource, @Nullable Transition<? super R> transition) {

    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

}
