/*
 * Wraps the recommend_item_media_album_horizontal_image layout, a ConstraintLayout root with one
 * required ImageView, in a typed binding object. Both inflate overloads create the tree and
 * delegate to bind. bind locates the image by id and throws a NullPointerException naming the id
 * when the view is absent.
 */
package com.ralbetec.jalnoren.android.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.recommend.R;

public final class RecommendItemMediaAlbumHorizontalImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mediaAlbumIv;

  private RecommendItemMediaAlbumHorizontalImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mediaAlbumIv) {
    this.rootView = rootView;
    this.mediaAlbumIv = mediaAlbumIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendItemMediaAlbumHorizontalImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's parent-dependent layout attributes are not turned into layout
    // params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendItemMediaAlbumHorizontalImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; attaching is done explicitly afterwards, and that step
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.recommend_item_media_album_horizontal_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendItemMediaAlbumHorizontalImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is assigned before the search so that the message after the block can name this view if
      // it is missing.
      id = R.id.media_album_iv;
      ImageView mediaAlbumIv = ViewBindings.findChildViewById(rootView, id);
      if (mediaAlbumIv == null) {
        break missingId;
      }

      // Success path; the cast demands a ConstraintLayout root and throws ClassCastException for
      // any other type.
      return new RecommendItemMediaAlbumHorizontalImageBinding((ConstraintLayout) rootView,
          mediaAlbumIv);
    }
    // Reached only by the break above, when the image could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
