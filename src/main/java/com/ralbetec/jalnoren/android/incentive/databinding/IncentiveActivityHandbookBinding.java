/*
 * Binds the incentive_activity_handbook layout: a ConstraintLayout root holding a nested
 * ConstraintLayout, two ImageViews, a BaseAppRecyclerview, a plain View and a TextView. inflate
 * creates the view tree and hands it to bind, which looks up every child by ID and builds the
 * binding only when all six are found, so each public field is non-null for the binding's life.
 */
package com.ralbetec.jalnoren.android.incentive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.incentive.R;
import com.ralbetec.jalnoren.base.widget.BaseAppRecyclerview;

@SuppressWarnings("all" )
public final class IncentiveActivityHandbookBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot; the public fields are its descendants.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout clTitle;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivTitleBg;
    @NonNull
    public final BaseAppRecyclerview rv;
    @NonNull
    public final View spaceRvTop;
    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind after all lookups succeed.
     */
    private IncentiveActivityHandbookBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clTitle, @NonNull ImageView ivBack,
            @NonNull ImageView ivTitleBg, @NonNull BaseAppRecyclerview rv,
            @NonNull View spaceRvTop, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.clTitle = clTitle;
        this.ivBack = ivBack;
        this.ivTitleBg = ivTitleBg;
        this.rv = rv;
        this.spaceRvTop = spaceRvTop;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static IncentiveActivityHandbookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncentiveActivityHandbookBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that attachment is decided below; a true flag with a null
        // parent throws NullPointerException.
        View root = inflater.inflate(R.layout.incentive_activity_handbook, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup writes its ID to id before searching rootView's descendants, so when a view is
     * missing the labelled block is left with id naming that view. A layout without iv_back, for
     * example, leaves id at R.id.iv_back and the exception reports its resource name. Lookups run
     * in field order, so only the first missing ID is reported.
     */
    @NonNull
    public static IncentiveActivityHandbookBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.cl_title;
            ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
            if (clTitle == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_title_bg;
            ImageView ivTitleBg = ViewBindings.findChildViewById(rootView, id);
            if (ivTitleBg == null) {
                break missingId;
            }

            id = R.id.rv;
            BaseAppRecyclerview rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.space_rv_top;
            View spaceRvTop = ViewBindings.findChildViewById(rootView, id);
            if (spaceRvTop == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast unchecked; a root that is not a ConstraintLayout throws
            // ClassCastException.
            return new IncentiveActivityHandbookBinding((ConstraintLayout) rootView, clTitle,
                    ivBack, ivTitleBg, rv, spaceRvTop, tvTitle);
        }
        // Reached only through a break; getResourceName turns the failing numeric ID into a
        // readable package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
