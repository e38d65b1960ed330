/*
 * Binds the play_page_item_mini_program_3 layout. It exposes the same two image views, under the
 * same ids, as the other mini program item bindings, but inflates its own layout resource. Both
 * inflate overloads end in bind, which resolves the views in field order and throws on the first
 * one it cannot find.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class PlayPageItemMiniProgram3Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivMiniProgram;

    @NonNull
    public final ImageView ivMiniProgramFlag;

    private PlayPageItemMiniProgram3Binding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivMiniProgram, @NonNull ImageView ivMiniProgramFlag) {
        this.rootView = rootView;
        this.ivMiniProgram = ivMiniProgram;
        this.ivMiniProgramFlag = ivMiniProgramFlag;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with a null parent and no attach; the caller must add getRoot to a
     * container itself.
     */
    @NonNull
    public static PlayPageItemMiniProgram3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayPageItemMiniProgram3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.play_page_item_mini_program_3, parent, false);
        // With attachToParent true, parent is dereferenced here and so must be non-null. The root
        // is added only after inflation, never by the inflater.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayPageItemMiniProgram3Binding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.iv_mini_program;
            ImageView ivMiniProgram = ViewBindings.findChildViewById(rootView, id);
            if (ivMiniProgram == null) {
                break missingId;
            }

            id = R.id.iv_mini_program_flag;
            ImageView ivMiniProgramFlag = ViewBindings.findChildViewById(rootView, id);
            if (ivMiniProgramFlag == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
            // ClassCastException here rather than the NullPointerException below.
            return new PlayPageItemMiniProgram3Binding((ConstraintLayout) rootView, ivMiniProgram,
                    ivMiniProgramFlag);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
