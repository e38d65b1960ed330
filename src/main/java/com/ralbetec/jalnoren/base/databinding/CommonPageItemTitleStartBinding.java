/*
 * Holds direct references to the children of the start-aligned title item layout. They are the
 * icon_text image, text and LinearLayout, plus the only_icon image and only_text text view, under
 * a FrameLayout root. The child ids match CommonPageItemTitleCenterBinding, but here inflate
 * builds R.layout.common_page_item_title_start before handing the root to bind. bind resolves each
 * id in turn and throws on the first that is absent, so a returned instance has no null fields.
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

public final class CommonPageItemTitleStartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivIconText;

  @NonNull
  public final ImageView ivOnlyIcon;

  @NonNull
  public final LinearLayout llIconText;

  /**
   * This is the root view itself, the same object as getRoot(), set from the cast in bind.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FixHeightTextView tvIconText;

  @NonNull
  public final FixHeightTextView tvOnlyText;

  /**
   * Private so that only bind builds instances, after all lookups are done.
   */
  private CommonPageItemTitleStartBinding(@NonNull FrameLayout rootView,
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
  public static CommonPageItemTitleStartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are applied, and the caller must attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonPageItemTitleStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens below through addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.common_page_item_title_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonPageItemTitleStartBinding bind(@NonNull View rootView) {
    // Each missing child leaves the block with its id for the error message.
    int id;
    // The first child id that fails to resolve ends the block. Later ids are never tried, so at
    // most one missing view is reported per call.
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

      // This cast does not touch id. A root that is not a FrameLayout throws ClassCastException
      // rather than the missing-view message.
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

      return new CommonPageItemTitleStartBinding((FrameLayout) rootView, ivIconText, ivOnlyIcon,
          llIconText, root, tvIconText, tvOnlyText);
    }
    // id still holds the lookup that broke out of the block, and it is turned into a
    // "package:id/name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
