/*
 * Binds the common_item_child_single_recommend_fill_horizontal_scroll layout: the ConstraintLayout
 * root plus an image, a tag image and a title text. The inflate overloads build the layout and
 * pass it to bind, the only place the fields get their values. A binding object therefore exists
 * only when all three children were found.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class CommonItemChildSingleRecommendFillHorizontalScrollBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the private rootView, set by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout clRootView;

  @NonNull
  public final ImageView ivMediaImg;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final TextView tvMediaTitle;

  private CommonItemChildSingleRecommendFillHorizontalScrollBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRootView, @NonNull ImageView ivMediaImg, @NonNull ImageView ivTag,
      @NonNull TextView tvMediaTitle) {
    this.rootView = rootView;
    this.clRootView = clRootView;
    this.ivMediaImg = ivMediaImg;
    this.ivTag = ivTag;
    this.tvMediaTitle = tvMediaTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonItemChildSingleRecommendFillHorizontalScrollBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonItemChildSingleRecommendFillHorizontalScrollBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. With attachToParent true the view is added to the parent by
    // hand, so the parent must not be null.
    View root = inflater.inflate(R.layout.common_item_child_single_recommend_fill_horizontal_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonItemChildSingleRecommendFillHorizontalScrollBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Taking the root as clRootView first means a root of the wrong type fails with
      // ClassCastException before any child lookup.
      ConstraintLayout clRootView = (ConstraintLayout) rootView;

      // The order of these checks decides which id the exception reports when several are missing:
      // iv_media_img first, then iv_tag, then tv_media_title.
      id = R.id.iv_media_img;
      ImageView ivMediaImg = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaImg == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.tv_media_title;
      TextView tvMediaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaTitle == null) {
        break missingId;
      }

      return new CommonItemChildSingleRecommendFillHorizontalScrollBinding((ConstraintLayout) rootView,
          clRootView, ivMediaImg, ivTag, tvMediaTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
