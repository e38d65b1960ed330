/*
 * Wraps one inflated play_page_item_mini_program_2 tree and keeps its two required image views in
 * final fields. The inflate factories build the tree and pass its root to bind. bind looks up each
 * child by id and fails at once if one is absent, so a returned binding always holds both views.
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

public final class PlayPageItemMiniProgram2Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivMiniProgram;

    @NonNull
    public final ImageView ivMiniProgramFlag;

    private PlayPageItemMiniProgram2Binding(@NonNull ConstraintLayout rootView,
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
     * Inflates with no parent, so the root gets no container layout params and stays detached
     * until the caller adds it.
     */
    @NonNull
    public static PlayPageItemMiniProgram2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayPageItemMiniProgram2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can make fitting layout params for the root.
        // Attaching happens below, and then parent must be non-null because addView is called on
        // it.
        View root = inflater.inflate(R.layout.play_page_item_mini_program_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayPageItemMiniProgram2Binding bind(@NonNull View rootView) {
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

            return new PlayPageItemMiniProgram2Binding((ConstraintLayout) rootView, ivMiniProgram,
                    ivMiniProgramFlag);
        }
        // Reached only after a break, when id holds the missing view's id; getResourceName turns
        // it into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
