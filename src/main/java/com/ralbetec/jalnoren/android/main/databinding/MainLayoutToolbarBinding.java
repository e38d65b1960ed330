/*
 * Binds the main_layout_toolbar layout: a ConstraintLayout root with three ImageViews, a
 * MainTabLayout and a spacer view, each found by id. inflate builds the tree and passes it to
 * bind, which looks up the five children in order. It stops at the first missing one with a
 * NullPointerException naming its id.
 */
package com.ralbetec.jalnoren.android.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.base.widget.MainTabLayout;

public final class MainLayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView homeIvLogin;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivVipEntrance;

  @NonNull
  public final MainTabLayout mainTabLayout;

  /**
   * Typed as a plain View, so space_top binds whatever view type the layout uses for it, without a
   * cast to a narrower class.
   */
  @NonNull
  public final View spaceTop;

  private MainLayoutToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView homeIvLogin, @NonNull ImageView ivLogo, @NonNull ImageView ivVipEntrance,
      @NonNull MainTabLayout mainTabLayout, @NonNull View spaceTop) {
    this.rootView = rootView;
    this.homeIvLogin = homeIvLogin;
    this.ivLogo = ivLogo;
    this.ivVipEntrance = ivVipEntrance;
    this.mainTabLayout = mainTabLayout;
    this.spaceTop = spaceTop;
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
    // Passing false makes inflate return the layout root, not the parent; a given parent only
    // supplies layout parameters and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.main_layout_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainLayoutToolbarBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // A failed lookup breaks out of this block with id still set, which skips the constructor and
    // reaches the shared error path; completing all five lookups returns from inside the block.
    missingId: {
      id = R.id.home_iv_login;
      ImageView homeIvLogin = ViewBindings.findChildViewById(rootView, id);
      if (homeIvLogin == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_vip_entrance;
      ImageView ivVipEntrance = ViewBindings.findChildViewById(rootView, id);
      if (ivVipEntrance == null) {
        break missingId;
      }

      id = R.id.main_tab_layout;
      MainTabLayout mainTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainTabLayout == null) {
        break missingId;
      }

      id = R.id.space_top;
      View spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout; any other root type throws a ClassCastException
      // even when every child was found.
      return new MainLayoutToolbarBinding((ConstraintLayout) rootView, homeIvLogin, ivLogo,
          ivVipEntrance, mainTabLayout, spaceTop);
    }
    // Example: if iv_vip_entrance is missing, home_iv_login and iv_logo are found first, id equals
    // R.id.iv_vip_entrance here, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
