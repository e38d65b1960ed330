/*
 * Binds the common_view_holder_title_center layout, a FrameLayout root with two image views, one
 * LinearLayout and two FixHeightTextView text views. The inflate overloads create the tree and
 * delegate to bind, which locates each child by ID and throws naming the first one missing. The
 * public root field and getRoot return the same FrameLayout.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class CommonViewHolderTitleCenterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivIconText;

  @NonNull
  public final ImageView ivOnlyIcon;

  @NonNull
  public final LinearLayout llIconText;

  /**
   * Same view as getRoot; bind assigns the cast root to both.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FixHeightTextView tvIconText;

  @NonNull
  public final FixHeightTextView tvOnlyText;

  private CommonViewHolderTitleCenterBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivIconText, @NonNull ImageView ivOnlyIcon,
      @NonNull LinearLayout llIconText, @NonNull FrameLayout root,
      @NonNull FixHeightTextView tvIconText, @NonNull FixHeightTextView tvOnlyText) {
    this.rootView = rootView;
    this.ivIconText = ivIconText;
    this.ivOnlyIcon = ivOnlyIcon;
    this.llIconText = llIconText;
    this.root = root;
    this.tvIconText = tvIconText;
    this.tvOnlyText = tvOnlyText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonViewHolderTitleCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: no layout parameters are built for a container, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonViewHolderTitleCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation so that the view passed to bind is the
    // layout root, not the parent that the inflater would otherwise return.
    View root = inflater.inflate(R.layout.common_view_holder_title_center, parent, false);
    // When true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewHolderTitleCenterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order and record their ID first, so a break leaves id at the view that
    // failed.
    missingId: {
      id = R.id.iv_icon_text;
      ImageView ivIconText = ViewBindings.findChildViewById(rootView, id);
      if (ivIconText == null) {
        break missingId;
      }

      id = R.id.iv_only_icon;
      ImageView ivOnlyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlyIcon == null) {
        break missingId;
      }

      id = R.id.ll_icon_text;
      LinearLayout llIconText = ViewBindings.findChildViewById(rootView, id);
      if (llIconText == null) {
        break missingId;
      }

      // The root is not searched for; the cast fails with ClassCastException if the root is not a
      // FrameLayout.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.tv_icon_text;
      FixHeightTextView tvIconText = ViewBindings.findChildViewById(rootView, id);
      if (tvIconText == null) {
        break missingId;
      }

      id = R.id.tv_only_text;
      FixHeightTextView tvOnlyText = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlyText == null) {
        break missingId;
      }

      return new CommonViewHolderTitleCenterBinding((FrameLayout) rootView, ivIconText, ivOnlyIcon,
          llIconText, root, tvIconText, tvOnlyText);
    }
    // Reached only by a break; getResourceName gives the full resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
