/*
 * Holds direct references to the children of the centred title item layout. They are an image, a
 * text view and a LinearLayout under the icon_text ids, plus a separate only_icon image and
 * only_text text view, all under a FrameLayout root. inflate builds
 * R.layout.common_page_item_title_center and passes the root to bind. bind returns an instance
 * only when every child id resolves. It uses the same child ids as CommonPageItemTitleStartBinding
 * and differs only in the layout resource it inflates.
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

public final class CommonPageItemTitleCenterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivIconText;

  @NonNull
  public final ImageView ivOnlyIcon;

  @NonNull
  public final LinearLayout llIconText;

  /**
   * This is the root view itself, the same object that getRoot returns, not a separate child.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FixHeightTextView tvIconText;

  @NonNull
  public final FixHeightTextView tvOnlyText;

  /**
   * Private so that only bind creates instances, after every lookup has succeeded.
   */
  private CommonPageItemTitleCenterBinding(@NonNull FrameLayout rootView,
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
  public static CommonPageItemTitleCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params, and the caller must add the returned root to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonPageItemTitleCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies the layout params, while attaching is left to addView below. Because of
    // this, attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.common_page_item_title_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonPageItemTitleCenterBinding bind(@NonNull View rootView) {
    // Each missing child leaves the block with its id for the error message.
    int id;
    // The order of lookups decides which missing id is reported. If both iv_only_icon and
    // tv_only_text are absent, only iv_only_icon appears in the message.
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

      // No id is set here. A root that is not a FrameLayout fails with ClassCastException, not the
      // missing-view message.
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

      return new CommonPageItemTitleCenterBinding((FrameLayout) rootView, ivIconText, ivOnlyIcon,
          llIconText, root, tvIconText, tvOnlyText);
    }
    // Only reached through a break, so id is the first child that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
