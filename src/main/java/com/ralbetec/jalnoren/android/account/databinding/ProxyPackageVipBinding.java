/*
 * Binds the proxy_package_vip layout's root and eight children to typed final fields: two layouts,
 * five FixHeightTextViews and one ImageView. inflate builds the layout and hands the root to bind,
 * which can also be called on a root inflated elsewhere. bind looks up the children in declaration
 * order, fails at the first one absent, and requires a FrameLayout root. Instances hold only these
 * references and do not change after construction.
 */
package com.ralbetec.jalnoren.android.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.account.R;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

/**
 * Instances come only from bind through the private constructor, so every field is non-null once
 * an instance exists.
 */
@SuppressWarnings("ALL")
public final class ProxyPackageVipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flAveragePrice;

  @NonNull
  public final RelativeLayout rlPackage;

  @NonNull
  public final FixHeightTextView tvAveragePrice;

  @NonNull
  public final FixHeightTextView tvMark;

  @NonNull
  public final FixHeightTextView tvOriginPrice;

  @NonNull
  public final FixHeightTextView tvPrice;

  @NonNull
  public final FixHeightTextView tvTitle;

  @NonNull
  public final ImageView viewSelectBg;

  /**
   * Only stores its arguments; bind does all presence and type checking before calling this.
   */
  private ProxyPackageVipBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flAveragePrice, @NonNull RelativeLayout rlPackage,
      @NonNull FixHeightTextView tvAveragePrice, @NonNull FixHeightTextView tvMark,
      @NonNull FixHeightTextView tvOriginPrice, @NonNull FixHeightTextView tvPrice,
      @NonNull FixHeightTextView tvTitle, @NonNull ImageView viewSelectBg) {
    this.rootView = rootView;
    this.flAveragePrice = flAveragePrice;
    this.rlPackage = rlPackage;
    this.tvAveragePrice = tvAveragePrice;
    this.tvMark = tvMark;
    this.tvOriginPrice = tvOriginPrice;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.viewSelectBg = viewSelectBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProxyPackageVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProxyPackageVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params. addView attaches
    // the root only when attachToParent is true, and parent must then be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.proxy_package_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProxyPackageVipBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id, reported if that view is missing.
    int id;
    // id is reassigned before each of the eight lookups, so a break leaves it on the first view
    // that was not found. For example, if fl_average_price, rl_package and tv_average_price are
    // found but tv_mark is not, id equals R.id.tv_mark, and none of tv_origin_price, tv_price,
    // tv_title or view_select_bg is searched.
    missingId: {
      id = R.id.fl_average_price;
      FrameLayout flAveragePrice = ViewBindings.findChildViewById(rootView, id);
      if (flAveragePrice == null) {
        break missingId;
      }

      id = R.id.rl_package;
      RelativeLayout rlPackage = ViewBindings.findChildViewById(rootView, id);
      if (rlPackage == null) {
        break missingId;
      }

      id = R.id.tv_average_price;
      FixHeightTextView tvAveragePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvAveragePrice == null) {
        break missingId;
      }

      id = R.id.tv_mark;
      FixHeightTextView tvMark = ViewBindings.findChildViewById(rootView, id);
      if (tvMark == null) {
        break missingId;
      }

      id = R.id.tv_origin_price;
      FixHeightTextView tvOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      FixHeightTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FixHeightTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_select_bg;
      ImageView viewSelectBg = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectBg == null) {
        break missingId;
      }

      // The root is cast only after all eight children are found. A root that is not a FrameLayout
      // throws ClassCastException only when no child is missing.
      return new ProxyPackageVipBinding((FrameLayout) rootView, flAveragePrice, rlPackage,
          tvAveragePrice, tvMark, tvOriginPrice, tvPrice, tvTitle, viewSelectBg);
    }
    // Converts the id to its full package:id/entry name, so the NullPointerException message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
