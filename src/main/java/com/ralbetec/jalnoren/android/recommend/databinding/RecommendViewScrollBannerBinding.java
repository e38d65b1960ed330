/*
 * Holds the views of the recommend_view_scroll_banner layout: a LinearLayout and a
 * NoScrollHorizontalViewPager under a RelativeLayout root. Inflation and binding are split, so a
 * caller can either inflate the layout here or bind a view tree built elsewhere. Both routes end
 * in bind, which needs both ids to be present before it returns a binding.
 */
package com.ralbetec.jalnoren.android.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.recommend.R;
import com.ralbetec.jalnoren.core.service.widget.NoScrollHorizontalViewPager;

public final class RecommendViewScrollBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout commonLlBannerScroll;

  @NonNull
  public final NoScrollHorizontalViewPager commonVpBannerScroll;

  private RecommendViewScrollBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout commonLlBannerScroll,
      @NonNull NoScrollHorizontalViewPager commonVpBannerScroll) {
    this.rootView = rootView;
    this.commonLlBannerScroll = commonLlBannerScroll;
    this.commonVpBannerScroll = commonVpBannerScroll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendViewScrollBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout params, and the
    // view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendViewScrollBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recommend_view_scroll_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendViewScrollBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.common_ll_banner_scroll;
      // Lookups run in field order, and the labelled block is left at the first null. A layout
      // missing both views therefore reports only common_ll_banner_scroll.
      LinearLayout commonLlBannerScroll = ViewBindings.findChildViewById(rootView, id);
      if (commonLlBannerScroll == null) {
        break missingId;
      }

      id = R.id.common_vp_banner_scroll;
      NoScrollHorizontalViewPager commonVpBannerScroll = ViewBindings.findChildViewById(rootView, id);
      if (commonVpBannerScroll == null) {
        break missingId;
      }

      return new RecommendViewScrollBannerBinding((RelativeLayout) rootView, commonLlBannerScroll,
          commonVpBannerScroll);
    }
    // getResourceName yields the full package:type/entry name, so the message identifies exactly
    // which id was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
