/*
 * Wraps a layout whose FrameLayout root holds a single Material TabLayout and exposes that tab
 * layout as a field. inflate inflates the layout and delegates to bind. bind requires
 * mini_tab_layout to be present and otherwise throws a NullPointerException with its resource
 * name.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.ralbetec.jalnoren.base.R;

public final class CommonMiniHomeTabLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TabLayout miniTabLayout;

    private CommonMiniHomeTabLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull TabLayout miniTabLayout) {
        this.rootView = rootView;
        this.miniTabLayout = miniTabLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonMiniHomeTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false to the inflater returns the new root with parent-derived layout params. The
     * parent is attached afterwards only on request, and then it must be non-null.
     */
    @NonNull
    public static CommonMiniHomeTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.common_mini_home_tab_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonMiniHomeTabLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Only one id is checked, so the error path can only ever report mini_tab_layout.
        missingId: {
            id = R.id.mini_tab_layout;
            TabLayout miniTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (miniTabLayout == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a FrameLayout.
            return new CommonMiniHomeTabLayoutBinding((FrameLayout) rootView, miniTabLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
