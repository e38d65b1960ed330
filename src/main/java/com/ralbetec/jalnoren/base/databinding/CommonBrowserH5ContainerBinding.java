/*
 * Binds the common_browser_h5_container layout, whose root is a FrameLayout, to typed references
 * for its eight required descendants: image buttons, image views, a LinearLayout, a plain View
 * called loadSirHolder and a WebView. Both inflate methods build the view tree and then pass it to
 * bind. bind looks up each child by id in a fixed order and calls the constructor only after every
 * lookup succeeds. If a child is absent, it throws a NullPointerException naming the first missing
 * id.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class CommonBrowserH5ContainerBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts whatever view it receives to FrameLayout, so it must be given
   * the layout's top-level view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final LinearLayout btnCap;

  @NonNull
  public final ImageButton btnMenu;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSplit;

  @NonNull
  public final ImageView ivSplit1;

  @NonNull
  public final View loadSirHolder;

  @NonNull
  public final WebView wv;

  private CommonBrowserH5ContainerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnBack, @NonNull LinearLayout btnCap, @NonNull ImageButton btnMenu,
      @NonNull ImageView ivBack, @NonNull ImageView ivSplit, @NonNull ImageView ivSplit1,
      @NonNull View loadSirHolder, @NonNull WebView wv) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCap = btnCap;
    this.btnMenu = btnMenu;
    this.ivBack = ivBack;
    this.ivSplit = ivSplit;
    this.ivSplit1 = ivSplit1;
    this.loadSirHolder = loadSirHolder;
    this.wv = wv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonBrowserH5ContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonBrowserH5ContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false, so the call returns the layout root
    // rather than the parent; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.common_browser_h5_container, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonBrowserH5ContainerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the first required view not found.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the view that failed;
    // if btn_back is found but btn_cap is not, id equals R.id.btn_cap at the break and the
    // remaining six lookups never run.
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

      id = R.id.iv_split_1;
      ImageView ivSplit1 = ViewBindings.findChildViewById(rootView, id);
      if (ivSplit1 == null) {
        break missingId;
      }

      id = R.id.load_sir_holder;
      View loadSirHolder = ViewBindings.findChildViewById(rootView, id);
      if (loadSirHolder == null) {
        break missingId;
      }

      id = R.id.wv;
      WebView wv = ViewBindings.findChildViewById(rootView, id);
      if (wv == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the cast throws ClassCastException
      // if rootView is not a FrameLayout.
      return new CommonBrowserH5ContainerBinding((FrameLayout) rootView, btnBack, btnCap, btnMenu,
          ivBack, ivSplit, ivSplit1, loadSirHolder, wv);
    }
    // Converts the numeric id to its resource name so the exception message reads as a layout id
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
