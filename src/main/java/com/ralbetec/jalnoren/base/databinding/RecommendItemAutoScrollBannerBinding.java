/*
 * Binds the recommend_item_auto_scroll_banner layout, whose FrameLayout root holds one required
 * ImageView for the banner. inflate produces the tree and bind checks the single child, so a
 * returned binding always holds a non-null ivBanner.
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

public final class RecommendItemAutoScrollBannerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivBanner;

    /**
     * Stores the root and the one child found by bind; getRoot returns that same FrameLayout.
     */
    private RecommendItemAutoScrollBannerBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView ivBanner) {
        this.rootView = rootView;
        this.ivBanner = ivBanner;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecommendItemAutoScrollBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecommendItemAutoScrollBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached even when attachToParent is true. The root is added to parent just
        // after, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.recommend_item_auto_scroll_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecommendItemAutoScrollBannerBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.iv_banner;
            ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
            if (ivBanner == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so the layout's top element must be one. With only
            // one lookup, a break can only mean iv_banner is missing.
            return new RecommendItemAutoScrollBannerBinding((FrameLayout) rootView, ivBanner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
