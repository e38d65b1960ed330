/*
 * Binds the recommend_item_mini_program_scene layout: a ConstraintLayout root exposed both as
 * rootView and as clScene, plus two required image views. bind takes clScene straight from the
 * root, then looks up the flag and scene images. If either is missing, it throws with the name of
 * the first one not found.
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

public final class RecommendItemMiniProgramSceneBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The root view itself, not a child; the same object getRoot returns.
     */
    @NonNull
    public final ConstraintLayout clScene;

    @NonNull
    public final ImageView ivMiniProgramFlag;

    @NonNull
    public final ImageView ivScene;

    private RecommendItemMiniProgramSceneBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clScene, @NonNull ImageView ivMiniProgramFlag,
            @NonNull ImageView ivScene) {
        this.rootView = rootView;
        this.clScene = clScene;
        this.ivMiniProgramFlag = ivMiniProgramFlag;
        this.ivScene = ivScene;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecommendItemMiniProgramSceneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecommendItemMiniProgramSceneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent, if given, only shapes the root's layout params during inflation; the explicit
        // addView below runs only when attachToParent is true.
        View root = inflater.inflate(R.layout.recommend_item_mini_program_scene, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecommendItemMiniProgramSceneBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            // The cast happens before id is ever set, so a root that is not a ConstraintLayout
            // throws ClassCastException and never reaches the missing-id message. The root needs
            // no lookup because it is always present.
            ConstraintLayout clScene = (ConstraintLayout) rootView;

            // The first assignment to id. Every break comes after this line, so id is always set
            // when the message is built.
            id = R.id.iv_mini_program_flag;
            ImageView ivMiniProgramFlag = ViewBindings.findChildViewById(rootView, id);
            if (ivMiniProgramFlag == null) {
                break missingId;
            }

            id = R.id.iv_scene;
            ImageView ivScene = ViewBindings.findChildViewById(rootView, id);
            if (ivScene == null) {
                break missingId;
            }

            return new RecommendItemMiniProgramSceneBinding((ConstraintLayout) rootView, clScene,
                    ivMiniProgramFlag, ivScene);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
