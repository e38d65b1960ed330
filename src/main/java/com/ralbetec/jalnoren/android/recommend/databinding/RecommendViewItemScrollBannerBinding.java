/*
 * Gives typed access to the two views of the recommend_view_item_scroll_banner layout: an image
 * view and a text view under a RelativeLayout root. Both inflate overloads build the view tree and
 * pass it to bind. bind looks up each child by id and either returns a binding that holds all of
 * them or throws an exception naming the first id it cannot find. The fields are final, so a
 * binding never changes after it is built.
 */
package com.ralbetec.jalnoren.android.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.recommend.R;

public final class RecommendViewItemScrollBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView recommendIvItemBannerScroll;

  @NonNull
  public final TextView recommendTvItemBannerScroll;

  private RecommendViewItemScrollBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView recommendIvItemBannerScroll,
      @NonNull TextView recommendTvItemBannerScroll) {
    this.rootView = rootView;
    this.recommendIvItemBannerScroll = recommendIvItemBannerScroll;
    this.recommendTvItemBannerScroll = recommendTvItemBannerScroll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendViewItemScrollBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendViewItemScrollBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_ attributes become layout params for that
    // parent. attachToRoot stays false and attaching happens separately below, so bind always
    // receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.recommend_view_item_scroll_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendViewItemScrollBannerBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was not found.
    // For example, if only the text view is absent, id equals recommend_tv_item_banner_scroll when
    // the exception message is built.
    int id;
    missingId: {
      id = R.id.recommend_iv_item_banner_scroll;
      ImageView recommendIvItemBannerScroll = ViewBindings.findChildViewById(rootView, id);
      if (recommendIvItemBannerScroll == null) {
        break missingId;
      }

      id = R.id.recommend_tv_item_banner_scroll;
      TextView recommendTvItemBannerScroll = ViewBindings.findChildViewById(rootView, id);
      if (recommendTvItemBannerScroll == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a RelativeLayout fails with a
      // ClassCastException instead of returning a binding.
      return new RecommendViewItemScrollBannerBinding((RelativeLayout) rootView,
          recommendIvItemBannerScroll, recommendTvItemBannerScroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
