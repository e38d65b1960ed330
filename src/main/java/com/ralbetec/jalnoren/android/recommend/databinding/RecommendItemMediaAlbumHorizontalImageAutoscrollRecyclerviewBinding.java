/*
 * Holds typed references into the
 * recommend_item_media_album_horizontal_image_autoscroll_recyclerview layout: a ConstraintLayout
 * root with a left click view, a BannerViewPager and a right click view. inflate creates the
 * views, optionally adds them to a parent, and passes the root to bind. bind looks the children up
 * in a fixed order (left, pager, right) and stops at the first one missing. The resulting
 * NullPointerException names only that first missing id, even when later ones are also absent.
 */
package com.ralbetec.jalnoren.android.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.recommend.R;
import com.ralbetec.jalnoren.base.widget.banner.BannerViewPager;

public final class RecommendItemMediaAlbumHorizontalImageAutoscrollRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View leftClickView;

  @NonNull
  public final BannerViewPager mediaAlbumHorizontalImageAutoScrollViewpager;

  @NonNull
  public final View rightClickView;

  private RecommendItemMediaAlbumHorizontalImageAutoscrollRecyclerviewBinding(
      @NonNull ConstraintLayout rootView, @NonNull View leftClickView,
      @NonNull BannerViewPager mediaAlbumHorizontalImageAutoScrollViewpager,
      @NonNull View rightClickView) {
    this.rootView = rootView;
    this.leftClickView = leftClickView;
    this.mediaAlbumHorizontalImageAutoScrollViewpager = mediaAlbumHorizontalImageAutoScrollViewpager;
    this.rightClickView = rightClickView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendItemMediaAlbumHorizontalImageAutoscrollRecyclerviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflation: null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendItemMediaAlbumHorizontalImageAutoscrollRecyclerviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind sees the layout's own root; when requested, the
    // caller's parent gets it through addView, which fails on a null parent.
    View root = inflater.inflate(R.layout.recommend_item_media_album_horizontal_image_autoscroll_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendItemMediaAlbumHorizontalImageAutoscrollRecyclerviewBinding bind(
      @NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Each of the three lookups overwrites id first, so the break path always reports the view
      // whose lookup just failed.
      id = R.id.left_click_view;
      View leftClickView = ViewBindings.findChildViewById(rootView, id);
      if (leftClickView == null) {
        break missingId;
      }

      id = R.id.media_album_horizontal_image_auto_scroll_viewpager;
      // The result is assigned as a BannerViewPager, so a view with this id of any other type
      // throws ClassCastException rather than taking the missing-view path.
      BannerViewPager mediaAlbumHorizontalImageAutoScrollViewpager = ViewBindings.findChildViewById(rootView, id);
      if (mediaAlbumHorizontalImageAutoScrollViewpager == null) {
        break missingId;
      }

      // Checked last; if the left view or the pager is missing, this lookup never runs.
      id = R.id.right_click_view;
      View rightClickView = ViewBindings.findChildViewById(rootView, id);
      if (rightClickView == null) {
        break missingId;
      }

      // All three children were found; the root is cast to ConstraintLayout, which throws
      // ClassCastException for another root type.
      return new RecommendItemMediaAlbumHorizontalImageAutoscrollRecyclerviewBinding(
          (ConstraintLayout) rootView, leftClickView, mediaAlbumHorizontalImageAutoScrollViewpager,
          rightClickView);
    }
    // Turns the failing numeric id into its resource name so the exception identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
