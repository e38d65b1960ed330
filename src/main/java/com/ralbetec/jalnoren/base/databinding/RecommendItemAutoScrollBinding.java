/*
 * Binds the recommend_item_auto_scroll layout: a ConstraintLayout root holding two plain views and
 * a BannerViewPager. The static inflate methods create the tree and funnel into bind. bind fetches
 * left_click_view, then the pager, then right_click_view, and stops at the first missing one. The
 * three references are final, so a binding stays tied to the tree it was built from.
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

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.widget.banner.BannerViewPager;

public final class RecommendItemAutoScrollBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed only as View, so any widget class in the layout is accepted for this id.
     */
    @NonNull
    public final View leftClickView;

    /**
     * The generic lookup returns this as BannerViewPager. A view of another class under this id
     * fails with ClassCastException at the assignment in bind.
     */
    @NonNull
    public final BannerViewPager recommendAutoScrollBannerViewPager;

    @NonNull
    public final View rightClickView;

    private RecommendItemAutoScrollBinding(@NonNull ConstraintLayout rootView,
            @NonNull View leftClickView,
            @NonNull BannerViewPager recommendAutoScrollBannerViewPager,
            @NonNull View rightClickView) {
        this.rootView = rootView;
        this.leftClickView = leftClickView;
        this.recommendAutoScrollBannerViewPager = recommendAutoScrollBannerViewPager;
        this.rightClickView = rightClickView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecommendItemAutoScrollBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Used with a parent when the item goes into a container. attachToParent true needs a non-null
     * parent; false leaves adding to the caller.
     */
    @NonNull
    public static RecommendItemAutoScrollBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recommend_item_auto_scroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecommendItemAutoScrollBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.left_click_view;
            View leftClickView = ViewBindings.findChildViewById(rootView, id);
            if (leftClickView == null) {
                break missingId;
            }

            // Each step sets id before searching, so on a break id names the view that failed. For
            // example, if only the left view exists, the message names the pager.
            id = R.id.recommend_auto_scroll_banner_view_pager;
            BannerViewPager recommendAutoScrollBannerViewPager = ViewBindings.findChildViewById(rootView, id);
            if (recommendAutoScrollBannerViewPager == null) {
                break missingId;
            }

            id = R.id.right_click_view;
            View rightClickView = ViewBindings.findChildViewById(rootView, id);
            if (rightClickView == null) {
                break missingId;
            }

            return new RecommendItemAutoScrollBinding((ConstraintLayout) rootView, leftClickView,
                    recommendAutoScrollBannerViewPager, rightClickView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
