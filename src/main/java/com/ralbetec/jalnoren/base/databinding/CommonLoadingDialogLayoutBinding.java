/*
 * Wraps the loading-dialog layout and exposes its root frame, the waiting image and the loading
 * text as typed fields. Both inflate overloads end in bind, which looks up each required child by
 * id in a fixed order. The binding is built only after every lookup succeeds; otherwise a
 * NullPointerException naming the first missing id is thrown.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class CommonLoadingDialogLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivWaiting;

    @NonNull
    public final FixHeightTextView tvLoading;

    /**
     * Private, so instances come only from bind, which has already checked that both child
     * references are non-null.
     */
    private CommonLoadingDialogLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView ivWaiting, @NonNull FixHeightTextView tvLoading) {
        this.rootView = rootView;
        this.ivWaiting = ivWaiting;
        this.tvLoading = tvLoading;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonLoadingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonLoadingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets the parent supply layout params for the
        // root, and it returns the inflated root rather than the parent. Attaching is then done by
        // hand, so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.common_loading_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonLoadingDialogLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block while id still holds the id that failed. For
        // example, if iv_waiting is found but tv_loading is not, the message names tv_loading.
        missingId: {
            id = R.id.iv_waiting;
            ImageView ivWaiting = ViewBindings.findChildViewById(rootView, id);
            if (ivWaiting == null) {
                break missingId;
            }

            id = R.id.tv_loading;
            FixHeightTextView tvLoading = ViewBindings.findChildViewById(rootView, id);
            if (tvLoading == null) {
                break missingId;
            }

            return new CommonLoadingDialogLayoutBinding((FrameLayout) rootView, ivWaiting, tvLoading);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
