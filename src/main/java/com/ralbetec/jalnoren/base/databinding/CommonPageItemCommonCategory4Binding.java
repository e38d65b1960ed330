/*
 * Wraps the common_page_item_common_category_4 layout, whose FrameLayout root holds a single
 * RatioImageView. inflate builds the tree, and bind finds that image by id or throws if it is
 * absent.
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

import com.ralbetec.jalnoren.base.R;
import com.jalnoren.android.magicimageview.RatioImageView;

public final class CommonPageItemCommonCategory4Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RatioImageView ivCommonCategory;

  private CommonPageItemCommonCategory4Binding(@NonNull FrameLayout rootView,
      @NonNull RatioImageView ivCommonCategory) {
    this.rootView = rootView;
    this.ivCommonCategory = ivCommonCategory;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonPageItemCommonCategory4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonPageItemCommonCategory4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned view is the FrameLayout itself. Attaching is a separate
    // addView, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.common_page_item_common_category_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only one lookup can fail, so on the error path id always holds iv_common_category. A root that
   * is not a FrameLayout fails the cast with ClassCastException instead.
   */
  @NonNull
  public static CommonPageItemCommonCategory4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_common_category;
      RatioImageView ivCommonCategory = ViewBindings.findChildViewById(rootView, id);
      if (ivCommonCategory == null) {
        break missingId;
      }

      return new CommonPageItemCommonCategory4Binding((FrameLayout) rootView, ivCommonCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
