/*
 * Binds the main_layout_toolbar layout: a ConstraintLayout root with download, logo and settings
 * ImageViews and a TabLayout. inflate creates the tree detached, adds it to the parent on request
 * and hands it to bind. bind takes the root itself as clToolbarRoot, then looks up the four
 * children in order and throws a NullPointerException naming the first ID it cannot find.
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

import com.google.android.material.tabs.TabLayout;
import com.ralbetec.jalnoren.base.R;

public final class MainLayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is not looked up: bind assigns the root view here, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout clToolbarRoot;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final TabLayout mainBottomTabLayout;

  private MainLayoutToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clToolbarRoot, @NonNull ImageView ivDownload,
      @NonNull ImageView ivLogo, @NonNull ImageView ivSettings,
      @NonNull TabLayout mainBottomTabLayout) {
    this.rootView = rootView;
    this.clToolbarRoot = clToolbarRoot;
    this.ivDownload = ivDownload;
    this.ivLogo = ivLogo;
    this.ivSettings = ivSettings;
    this.mainBottomTabLayout = mainBottomTabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainLayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainLayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching. When attachToParent is true the root is added at
    // the end of parent's children, and parent must be non-null.
    View root = inflater.inflate(R.layout.main_layout_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainLayoutToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This runs before any ID is stored in id; it needs none, because the cast cannot reach the
      // break. A wrong root type throws ClassCastException instead.
      ConstraintLayout clToolbarRoot = (ConstraintLayout) rootView;

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_settings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      // This is the last lookup and the only one that is not an ImageView. With the three images
      // present but no main_bottom_tab_layout, the message names main_bottom_tab_layout.
      id = R.id.main_bottom_tab_layout;
      TabLayout mainBottomTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomTabLayout == null) {
        break missingId;
      }

      return new MainLayoutToolbarBinding((ConstraintLayout) rootView, clToolbarRoot, ivDownload,
          ivLogo, ivSettings, mainBottomTabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
