/*
 * Typed binding for the recommend_item_media_single layout, a LinearLayout root with two
 * ImageViews, a LinearLayout tag container and two TextViews. inflate builds the tree and passes
 * it to bind. bind resolves the children one by one and stops at the first that is missing. The
 * root LinearLayout is exposed twice, through getRoot and through
 * recommendMediaRecommendItemRandom, and both refer to the same object.
 */
package com.ralbetec.jalnoren.android.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.recommend.R;

public final class RecommendItemMediaSingleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView recommendIvAlbumIcon;

  @NonNull
  public final ImageView recommendIvLeftTop;

  @NonNull
  public final LinearLayout recommendLlVipPodTag;

  /**
   * Not a child view: bind assigns the root itself here, so it is identical to getRoot().
   */
  @NonNull
  public final LinearLayout recommendMediaRecommendItemRandom;

  @NonNull
  public final TextView recommendTvAlbumName;

  @NonNull
  public final TextView recommendTvVideoName;

  private RecommendItemMediaSingleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView recommendIvAlbumIcon, @NonNull ImageView recommendIvLeftTop,
      @NonNull LinearLayout recommendLlVipPodTag,
      @NonNull LinearLayout recommendMediaRecommendItemRandom,
      @NonNull TextView recommendTvAlbumName, @NonNull TextView recommendTvVideoName) {
    this.rootView = rootView;
    this.recommendIvAlbumIcon = recommendIvAlbumIcon;
    this.recommendIvLeftTop = recommendIvLeftTop;
    this.recommendLlVipPodTag = recommendLlVipPodTag;
    this.recommendMediaRecommendItemRandom = recommendMediaRecommendItemRandom;
    this.recommendTvAlbumName = recommendTvAlbumName;
    this.recommendTvVideoName = recommendTvVideoName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendItemMediaSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: a null parent, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendItemMediaSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand only when asked; passing true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.recommend_item_media_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendItemMediaSingleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups run in a fixed order, and each sets id first, so the break path names the first
      // missing view in that order.
      id = R.id.recommend_iv_album_icon;
      ImageView recommendIvAlbumIcon = ViewBindings.findChildViewById(rootView, id);
      if (recommendIvAlbumIcon == null) {
        break missingId;
      }

      id = R.id.recommend_iv_left_top;
      ImageView recommendIvLeftTop = ViewBindings.findChildViewById(rootView, id);
      if (recommendIvLeftTop == null) {
        break missingId;
      }

      id = R.id.recommend_ll_vip_pod_tag;
      // Assigned as a LinearLayout, so a view with this id of another type throws
      // ClassCastException instead of being reported as missing.
      LinearLayout recommendLlVipPodTag = ViewBindings.findChildViewById(rootView, id);
      if (recommendLlVipPodTag == null) {
        break missingId;
      }

      // Needs no lookup because this view is the root; the step cannot fail except through the
      // cast.
      LinearLayout recommendMediaRecommendItemRandom = (LinearLayout) rootView;

      id = R.id.recommend_tv_album_name;
      TextView recommendTvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (recommendTvAlbumName == null) {
        break missingId;
      }

      id = R.id.recommend_tv_video_name;
      // Last check. If any earlier view is missing, this lookup is skipped and only the earlier id
      // is reported.
      TextView recommendTvVideoName = ViewBindings.findChildViewById(rootView, id);
      if (recommendTvVideoName == null) {
        break missingId;
      }

      // Every child was found; the root is cast to LinearLayout twice in effect, once here and
      // once above for the random-item field.
      return new RecommendItemMediaSingleBinding((LinearLayout) rootView, recommendIvAlbumIcon,
          recommendIvLeftTop, recommendLlVipPodTag, recommendMediaRecommendItemRandom,
          recommendTvAlbumName, recommendTvVideoName);
    }
    // Converts the numeric id into its resource name so the exception names the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
