/*
 * Binds the common_page_item_banner_2 layout. inflate builds the view tree, optionally under a
 * parent, and passes the root to bind. bind finds the banner image, tag icon, bottom spacer and
 * two title texts by id, then wraps them together with the root. A binding never changes after
 * construction and is tied to the one view tree it was built from. bind throws instead of
 * returning when any of the five children cannot be found.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.android.bs1.uiwidgets.magiciv.MagicImageView;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class CommonPageItemBanner2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MagicImageView ivBanner;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final FixHeightTextView tvMainTitle;

  @NonNull
  public final FixHeightTextView tvSubTitle;

  private CommonPageItemBanner2Binding(@NonNull ConstraintLayout rootView,
      @NonNull MagicImageView ivBanner, @NonNull ImageView ivTag, @NonNull Space spaceBottom,
      @NonNull FixHeightTextView tvMainTitle, @NonNull FixHeightTextView tvSubTitle) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
    this.ivTag = ivTag;
    this.spaceBottom = spaceBottom;
    this.tvMainTitle = tvMainTitle;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonPageItemBanner2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonPageItemBanner2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only supplies layout params and the returned view is the
    // layout root. The addView that follows does the attaching, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.common_page_item_banner_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the views in field order and stops at the first absent one. The root itself is not
   * searched, and it must be a ConstraintLayout for the final cast to succeed.
   */
  @NonNull
  public static CommonPageItemBanner2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each assignment to id comes before its lookup, so a break leaves id naming the view that
      // failed. With iv_tag absent, the exception reads "Missing required view with ID:" followed
      // by the full iv_tag resource name.
      id = R.id.iv_banner;
      MagicImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.tv_main_title;
      FixHeightTextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      FixHeightTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      return new CommonPageItemBanner2Binding((ConstraintLayout) rootView, ivBanner, ivTag,
          spaceBottom, tvMainTitle, tvSubTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
