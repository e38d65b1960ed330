/*
 * Binds a category item whose FrameLayout root holds one RatioMagicImageView. The inflate
 * overloads load the layout and pass its root to bind, which looks up the image and either wraps
 * both views or throws naming the missing ID.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.android.magicimageview.RatioMagicImageView;
import com.ralbetec.jalnoren.base.R;

public final class CommonViewHolderCommonCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RatioMagicImageView ivCommonCategory;

  private CommonViewHolderCommonCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull RatioMagicImageView ivCommonCategory) {
    this.rootView = rootView;
    this.ivCommonCategory = ivCommonCategory;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonViewHolderCommonCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonViewHolderCommonCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params; addView below attaches it and
    // needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.common_view_holder_common_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewHolderCommonCategoryBinding bind(@NonNull View rootView) {
    // The lookup stores its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_common_category;
      // The search covers descendants of rootView, so the image must sit inside the root rather
      // than be the root itself.
      RatioMagicImageView ivCommonCategory = ViewBindings.findChildViewById(rootView, id);
      if (ivCommonCategory == null) {
        break missingId;
      }

      // The FrameLayout cast runs only once the image is found.
      return new CommonViewHolderCommonCategoryBinding((FrameLayout) rootView, ivCommonCategory);
    }
    // The only possible failure here is iv_common_category, so its resource name is always the one
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
