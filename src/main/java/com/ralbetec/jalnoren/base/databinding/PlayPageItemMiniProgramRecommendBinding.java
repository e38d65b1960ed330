/*
 * Holds the views of the play_page_item_mini_program_recommend layout: a ConstraintLayout root
 * plus two required image views. Callers inflate through either static inflate, or call bind on a
 * root they already have. bind checks iv_mini_program before iv_mini_program_flag, so if both are
 * absent the error names iv_mini_program.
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

public final class PlayPageItemMiniProgramRecommendBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivMiniProgram;

    @NonNull
    public final ImageView ivMiniProgramFlag;

    /**
     * Private so instances can only come from bind, after each child lookup has succeeded.
     */
    private PlayPageItemMiniProgramRecommendBinding(@NonNull ConstraintLayout rootView,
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

    @NonNull
    public static PlayPageItemMiniProgramRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayPageItemMiniProgramRecommendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater size the root from the parent's
        // layout params, while the flag below decides whether to attach.
        View root = inflater.inflate(R.layout.play_page_item_mini_program_recommend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts a tree inflated elsewhere, as long as it has the expected ids. The lookups search
     * below rootView, never rootView itself.
     */
    @NonNull
    public static PlayPageItemMiniProgramRecommendBinding bind(@NonNull View rootView) {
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

            return new PlayPageItemMiniProgramRecommendBinding((ConstraintLayout) rootView,
                    ivMiniProgram, ivMiniProgramFlag);
        }
        // getResourceName turns the numeric id into a readable name, so the message shows which
        // view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
