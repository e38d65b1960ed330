/*
 * Binds the layout_title_m title bar: a RelativeLayout root with back, menu and fast-download
 * ImageButtons, a LinearLayout button and two ImageView separators. inflate inflates the layout
 * detached, optionally adds it to the given parent, then calls bind. bind checks the six child IDs
 * in field order and stops at the first missing one, throwing a NullPointerException that names
 * it. The root needs no lookup and is stored twice, as rootView and as titleContainer.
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

public final class LayoutTitleMBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final LinearLayout btnCap;

  @NonNull
  public final ImageButton btnFastDownload;

  @NonNull
  public final ImageButton btnMenu;

  @NonNull
  public final ImageView ivSplit;

  @NonNull
  public final ImageView ivSplit1;

  /**
   * This is not a child view: it is the same RelativeLayout that getRoot returns.
   */
  @NonNull
  public final RelativeLayout titleContainer;

  private LayoutTitleMBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnBack,
      @NonNull LinearLayout btnCap, @NonNull ImageButton btnFastDownload,
      @NonNull ImageButton btnMenu, @NonNull ImageView ivSplit, @NonNull ImageView ivSplit1,
      @NonNull RelativeLayout titleContainer) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCap = btnCap;
    this.btnFastDownload = btnFastDownload;
    this.btnMenu = btnMenu;
    this.ivSplit = ivSplit;
    this.ivSplit1 = ivSplit1;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleMBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitleMBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating without attaching, so passing attachToParent true
    // with a null parent ends in a NullPointerException from addView.
    View root = inflater.inflate(R.layout.layout_title_m, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitleMBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_cap;
      LinearLayout btnCap = ViewBindings.findChildViewById(rootView, id);
      if (btnCap == null) {
        break missingId;
      }

      id = R.id.btn_fast_download;
      ImageButton btnFastDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnFastDownload == null) {
        break missingId;
      }

      id = R.id.btn_menu;
      ImageButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.iv_split;
      ImageView ivSplit = ViewBindings.findChildViewById(rootView, id);
      if (ivSplit == null) {
        break missingId;
      }

      // iv_split_1 is a separate ID from iv_split and both must exist. They are checked in this
      // order, so a layout missing both reports iv_split.
      id = R.id.iv_split_1;
      ImageView ivSplit1 = ViewBindings.findChildViewById(rootView, id);
      if (ivSplit1 == null) {
        break missingId;
      }

      // The root is cast without a lookup, so bind accepts only a RelativeLayout root; anything
      // else fails with ClassCastException before the constructor runs.
      RelativeLayout titleContainer = (RelativeLayout) rootView;

      return new LayoutTitleMBinding((RelativeLayout) rootView, btnBack, btnCap, btnFastDownload,
          btnMenu, ivSplit, ivSplit1, titleContainer);
    }
    // id still holds the ID whose lookup returned null, and its resource name completes the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
