/*
 * Wraps a layout whose root is itself a PackageGameDownloadSuccessWidget, so there are no child
 * views to look up. The inflate overloads inflate the layout, and bind only casts the root after a
 * null check.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.packagegame.widget.PackageGameDownloadSuccessWidget;

public final class CommonPackGameDownloadSuccessUiHolderBinding implements ViewBinding {
    @NonNull
    private final PackageGameDownloadSuccessWidget rootView;

    private CommonPackGameDownloadSuccessUiHolderBinding(
            @NonNull PackageGameDownloadSuccessWidget rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public PackageGameDownloadSuccessWidget getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonPackGameDownloadSuccessUiHolderBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonPackGameDownloadSuccessUiHolderBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.common_pack_game_download_success_ui_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonPackGameDownloadSuccessUiHolderBinding bind(@NonNull View rootView) {
        // This explicit null check takes the place of the child lookups the other bindings use,
        // and reports the root argument by name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Casting fails with ClassCastException if the view passed in is not a
        // PackageGameDownloadSuccessWidget.
        return new CommonPackGameDownloadSuccessUiHolderBinding((PackageGameDownloadSuccessWidget) rootView);
    }
}
