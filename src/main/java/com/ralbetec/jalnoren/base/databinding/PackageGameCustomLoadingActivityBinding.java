/*
 * Binds the package_game_custom_loading_activity layout, a FrameLayout root with a back image and
 * a PackageGameLoadingWidget. inflate creates the root and passes it to bind, which resolves both
 * children in order and returns the binding or throws naming the first one absent.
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
import com.ralbetec.jalnoren.base.packagegame.widget.PackageGameLoadingWidget;

public final class PackageGameCustomLoadingActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final PackageGameLoadingWidget packageGameLoading;

  private PackageGameCustomLoadingActivityBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBack, @NonNull PackageGameLoadingWidget packageGameLoading) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.packageGameLoading = packageGameLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackageGameCustomLoadingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent-derived layout params; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackageGameCustomLoadingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns this layout's root and parent only shapes its
    // layout params. A non-null parent is needed below when attachToParent is true.
    View root = inflater.inflate(R.layout.package_game_custom_loading_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackageGameCustomLoadingActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.package_game_loading;
      // The result is cast to PackageGameLoadingWidget, so a view with this id of another class
      // fails with ClassCastException.
      PackageGameLoadingWidget packageGameLoading = ViewBindings.findChildViewById(rootView, id);
      if (packageGameLoading == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a FrameLayout throws
      // ClassCastException here.
      return new PackageGameCustomLoadingActivityBinding((FrameLayout) rootView, ivBack,
          packageGameLoading);
    }
    // If iv_back is found but package_game_loading is not, id still holds
    // R.id.package_game_loading here and its name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
