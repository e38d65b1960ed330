/*
 * Gives typed access to the recommend_item_media_album_horizontal_image_autoscroll layout: a
 * FrameLayout root holding one required ImageView. The inflate overloads create the views and
 * always finish in bind. bind checks that the ImageView exists and throws a NullPointerException
 * with its resource name when it does not.
 */
package com.ralbetec.jalnoren.android.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.recommend.R;

public final class RecommendItemMediaAlbumHorizontalImageAutoscrollBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivMediaAlbum;

  private RecommendItemMediaAlbumHorizontalImageAutoscrollBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivMediaAlbum) {
    this.rootView = rootView;
    this.ivMediaAlbum = ivMediaAlbum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendItemMediaAlbumHorizontalImageAutoscrollBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the root's layout attributes that depend on
    // a parent are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendItemMediaAlbumHorizontalImageAutoscrollBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand through addView instead of by the inflater; this needs a
    // non-null parent whenever it is true.
    View root = inflater.inflate(R.layout.recommend_item_media_album_horizontal_image_autoscroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendItemMediaAlbumHorizontalImageAutoscrollBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Recording the id before the search lets the code after the block report exactly which view
      // was absent.
      id = R.id.iv_media_album;
      ImageView ivMediaAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaAlbum == null) {
        break missingId;
      }

      // Reaching this line means the lookup succeeded; the cast requires the root to be a
      // FrameLayout.
      return new RecommendItemMediaAlbumHorizontalImageAutoscrollBinding((FrameLayout) rootView,
          ivMediaAlbum);
    }
    // Only reached through the break, when the child lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
