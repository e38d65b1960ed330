/*
 * Wraps the meteor background layout, whose root is a ConstraintLayout, and exposes an SVGA
 * animation view and a MeteorFallingView as typed fields. inflate produces the view tree and hands
 * its root to bind. bind finds both children by id, meteor_bg first, and fails with a
 * NullPointerException naming whichever id is absent.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.widget.meteor.MeteorFallingView;

public final class CommonMeteorBgBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SVGAImageView meteorBg;

    @NonNull
    public final MeteorFallingView meteorView;

    /**
     * Reached only through bind, so both child references are known to be present when stored.
     */
    private CommonMeteorBgBinding(@NonNull ConstraintLayout rootView,
            @NonNull SVGAImageView meteorBg, @NonNull MeteorFallingView meteorView) {
        this.rootView = rootView;
        this.meteorBg = meteorBg;
        this.meteorView = meteorView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonMeteorBgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonMeteorBgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached, so the returned view is the layout root and not the
        // parent. A null parent is fine unless attachToParent is true.
        View root = inflater.inflate(R.layout.common_meteor_bg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonMeteorBgBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block routes any failed lookup to the shared error path. id records the last
        // id tried; if meteor_bg is missing, meteor_view is never looked up.
        missingId: {
            id = R.id.meteor_bg;
            SVGAImageView meteorBg = ViewBindings.findChildViewById(rootView, id);
            if (meteorBg == null) {
                break missingId;
            }

            id = R.id.meteor_view;
            MeteorFallingView meteorView = ViewBindings.findChildViewById(rootView, id);
            if (meteorView == null) {
                break missingId;
            }

            // The layout root must be a ConstraintLayout for this cast to succeed.
            return new CommonMeteorBgBinding((ConstraintLayout) rootView, meteorBg, meteorView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
