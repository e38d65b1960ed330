/*
 * Binds the views of the video_item_video_play_list layout to typed fields. inflate creates the
 * tree and passes it to bind. bind resolves four child IDs in order and casts the root, then
 * either returns a binding whose fields are all non-null or throws NullPointerException naming the
 * first missing ID. The root is stored both privately for getRoot and publicly as rootView.
 */
package com.ralbetec.jalnoren.android.videoplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.videoplay.R;
import com.jalnoren.android.magicimageview.RatioImageView;

public final class VideoItemVideoPlayListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final RatioImageView ivVideo;

  @NonNull
  public final ImageView ivVideoDownloadedTag;

  /**
   * Typed as plain View, unlike the ImageView field bound to the same ID in the download item
   * binding, so image setters need a cast.
   */
  @NonNull
  public final View ivVideoSelectedBg;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Space spaceTagTop;

  /**
   * rootView and rootView2 receive the same root view; nothing is checked here.
   */
  private VideoItemVideoPlayListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RatioImageView ivVideo, @NonNull ImageView ivVideoDownloadedTag,
      @NonNull View ivVideoSelectedBg, @NonNull ConstraintLayout rootView2,
      @NonNull Space spaceTagTop) {
    this.rootView_ = rootView;
    this.ivVideo = ivVideo;
    this.ivVideoDownloadedTag = ivVideoDownloadedTag;
    this.ivVideoSelectedBg = ivVideoSelectedBg;
    this.rootView = rootView2;
    this.spaceTagTop = spaceTagTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static VideoItemVideoPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoItemVideoPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the layout's own root. Attaching, if asked for,
    // happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.video_item_video_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoItemVideoPlayListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error thrown below.
    int id;
    missingId: {
      id = R.id.iv_video;
      RatioImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.iv_video_downloaded_tag;
      ImageView ivVideoDownloadedTag = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoDownloadedTag == null) {
        break missingId;
      }

      id = R.id.iv_video_selected_bg;
      View ivVideoSelectedBg = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoSelectedBg == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, but only if the
      // first three IDs were found.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.space_tag_top;
      Space spaceTagTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTagTop == null) {
        break missingId;
      }

      return new VideoItemVideoPlayListBinding((ConstraintLayout) rootView, ivVideo,
          ivVideoDownloadedTag, ivVideoSelectedBg, rootView2, spaceTagTop);
    }
    // For instance, if only space_tag_top is absent, id is R.id.space_tag_top and the message ends
    // in :id/space_tag_top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
