/*
 * Binds the package_layout_title_m layout: a RelativeLayout root with back, collect and menu
 * ImageButtons, a LinearLayout btn_cap, a back image and the iv_split and iv_split_2 images.
 * inflate creates the root and passes it to bind, which finds the seven children in order and
 * throws naming the first one missing. titleContainer is not looked up: it is the root itself, so
 * it and getRoot() are the same object.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class PackageLayoutTitleMBinding implements ViewBinding {
  /**
   * Private root behind getRoot(); the same RelativeLayout is also exposed as titleContainer.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final LinearLayout btnCap;

  @NonNull
  public final ImageButton btnCollect;

  @NonNull
  public final ImageButton btnMenu;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSplit;

  @NonNull
  public final ImageView ivSplit2;

  /**
   * Same object as rootView, filled in by bind from the root rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout titleContainer;

  private PackageLayoutTitleMBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnBack, @NonNull LinearLayout btnCap, @NonNull ImageButton btnCollect,
      @NonNull ImageButton btnMenu, @NonNull ImageView ivBack, @NonNull ImageView ivSplit,
      @NonNull ImageView ivSplit2, @NonNull RelativeLayout titleContainer) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCap = btnCap;
    this.btnCollect = btnCollect;
    this.btnMenu = btnMenu;
    this.ivBack = ivBack;
    this.ivSplit = ivSplit;
    this.ivSplit2 = ivSplit2;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackageLayoutTitleMBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackageLayoutTitleMBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params for parent while still
    // returning this layout's root; attaching follows below.
    View root = inflater.inflate(R.layout.package_layout_title_m, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackageLayoutTitleMBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.btn_back;
      // findChildViewById searches below rootView and never matches rootView itself; the root is
      // taken directly further down.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_cap;
      LinearLayout btnCap = ViewBindings.findChildViewById(rootView, id);
      if (btnCap == null) {
        break missingId;
      }

      id = R.id.btn_collect;
      ImageButton btnCollect = ViewBindings.findChildViewById(rootView, id);
      if (btnCollect == null) {
        break missingId;
      }

      id = R.id.btn_menu;
      ImageButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_split;
      ImageView ivSplit = ViewBindings.findChildViewById(rootView, id);
      if (ivSplit == null) {
        break missingId;
      }

      id = R.id.iv_split_2;
      ImageView ivSplit2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSplit2 == null) {
        break missingId;
      }

      // The root serves as titleContainer directly; a root that is not a RelativeLayout throws
      // ClassCastException here, before the constructor call's own cast.
      RelativeLayout titleContainer = (RelativeLayout) rootView;

      return new PackageLayoutTitleMBinding((RelativeLayout) rootView, btnBack, btnCap, btnCollect,
          btnMenu, ivBack, ivSplit, ivSplit2, titleContainer);
    }
    // id holds the failing lookup. For example, with btn_back and btn_cap found but btn_collect
    // missing, the message names btn_collect.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
