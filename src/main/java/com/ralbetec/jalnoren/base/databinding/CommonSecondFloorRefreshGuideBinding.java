/*
 * Holds typed references into the refresh guide layout: a RelativeLayout root, a plain spacer View
 * and a FixHeightTextView for the guide text. Inflation goes through bind, which finds both
 * children beneath the root by id. It then either builds the holder or throws, naming the first
 * absent id. Fields are fixed at construction and nothing else is kept.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class CommonSecondFloorRefreshGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so callers get no subclass methods on it.
   */
  @NonNull
  public final View spaceHolder;

  @NonNull
  public final FixHeightTextView tvGuide;

  private CommonSecondFloorRefreshGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull View spaceHolder, @NonNull FixHeightTextView tvGuide) {
    this.rootView = rootView;
    this.spaceHolder = spaceHolder;
    this.tvGuide = tvGuide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonSecondFloorRefreshGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonSecondFloorRefreshGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_second_floor_refresh_guide, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonSecondFloorRefreshGuideBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Lookups run in field order; if space_holder is missing, tv_guide is never searched and the
      // message names space_holder.
      id = R.id.space_holder;
      View spaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (spaceHolder == null) {
        break missingId;
      }

      id = R.id.tv_guide;
      FixHeightTextView tvGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }

      return new CommonSecondFloorRefreshGuideBinding((RelativeLayout) rootView, spaceHolder,
          tvGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
