/*
 * Binds the common_view_loading layout, a LinearLayout root holding the TextView common_tv_tips
 * and an SVGAImageView, to typed fields. The inflate overloads create the layout and pass it to
 * bind, which looks up both children and throws if either is absent.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.ralbetec.jalnoren.base.R;

public final class CommonViewLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commonTvTips;

  @NonNull
  public final SVGAImageView ivLoading;

  private CommonViewLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commonTvTips, @NonNull SVGAImageView ivLoading) {
    this.rootView = rootView;
    this.commonTvTips = commonTvTips;
    this.ivLoading = ivLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonViewLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonViewLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the layout parameters, and the view joins it only through the
    // addView call below, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.common_view_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewLoadingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // common_tv_tips is checked before iv_loading, so when both are absent the exception reports
    // common_tv_tips.
    missingId: {
      id = R.id.common_tv_tips;
      TextView commonTvTips = ViewBindings.findChildViewById(rootView, id);
      if (commonTvTips == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      SVGAImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, and any other root type throws ClassCastException even
      // though both children were found.
      return new CommonViewLoadingBinding((LinearLayout) rootView, commonTvTips, ivLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
