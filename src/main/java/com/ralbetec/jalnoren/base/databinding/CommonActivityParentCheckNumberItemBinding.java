/*
 * Wraps the common_activity_parent_check_number_item layout, whose root is itself a
 * RatioImageView, so no child lookup is needed. bind casts the given view and stores it as both
 * the root and ivNumber. The inflate overloads build the view and pass it to bind.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.base.R;
import com.jalnoren.android.magicimageview.RatioImageView;

public final class CommonActivityParentCheckNumberItemBinding implements ViewBinding {
  @NonNull
  private final RatioImageView rootView;

  /**
   * The same object as rootView, exposed under its own name as the item's image.
   */
  @NonNull
  public final RatioImageView ivNumber;

  private CommonActivityParentCheckNumberItemBinding(@NonNull RatioImageView rootView,
      @NonNull RatioImageView ivNumber) {
    this.rootView = rootView;
    this.ivNumber = ivNumber;
  }

  @Override
  @NonNull
  public RatioImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonActivityParentCheckNumberItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonActivityParentCheckNumberItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_activity_parent_check_number_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonActivityParentCheckNumberItemBinding bind(@NonNull View rootView) {
    // An explicit null check is needed here, since there is no id lookup that would fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a RatioImageView, such as the root of
    // a different layout.
    RatioImageView ivNumber = (RatioImageView) rootView;

    return new CommonActivityParentCheckNumberItemBinding((RatioImageView) rootView, ivNumber);
  }
}
