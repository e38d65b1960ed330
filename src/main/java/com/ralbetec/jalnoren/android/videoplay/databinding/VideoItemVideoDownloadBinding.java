/*
 * Gives typed access to the views of the video_item_video_download layout. inflate builds the tree
 * and passes it to bind. bind fetches each required child by ID and either returns a binding with
 * every field non-null or throws an error naming the first missing ID. The root ConstraintLayout
 * is held twice: privately as rootView_ for getRoot, and publicly as rootView.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.ralbetec.jalnoren.android.videoplay.R;
import com.ralbetec.jalnoren.base.widget.VerticalProgressBar;

public final class VideoItemVideoDownloadBinding implements ViewBinding {
  /**
   * Backs getRoot; it holds the same object as the public rootView field.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ShapeableImageView ivVideo;

  @NonNull
  public final ImageView ivVideoDownloadedTag;

  @NonNull
  public final ImageView ivVideoSelectedBg;

  @NonNull
  public final VerticalProgressBar pbVideoDownload;

  /**
   * Not a child lookup: bind fills it by casting the root, so it is always the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Space space;

  @NonNull
  public final Space spaceTagTop;

  @NonNull
  public final ImageView videoIvVideoDownload;

  /**
   * The rootView and rootView2 arguments are the same view stored in two fields; nothing is
   * validated here.
   */
  private VideoItemVideoDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivVideo, @NonNull ImageView ivVideoDownloadedTag,
      @NonNull ImageView ivVideoSelectedBg, @NonNull VerticalProgressBar pbVideoDownload,
      @NonNull ConstraintLayout rootView2, @NonNull Space space, @NonNull Space spaceTagTop,
      @NonNull ImageView videoIvVideoDownload) {
    this.rootView_ = rootView;
    this.ivVideo = ivVideo;
    this.ivVideoDownloadedTag = ivVideoDownloadedTag;
    this.ivVideoSelectedBg = ivVideoSelectedBg;
    this.pbVideoDownload = pbVideoDownload;
    this.rootView = rootView2;
    this.space = space;
    this.spaceTagTop = spaceTagTop;
    this.videoIvVideoDownload = videoIvVideoDownload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static VideoItemVideoDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoItemVideoDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the root and from returning parent; parent only
    // supplies layout params. Calling with attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.video_item_video_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoItemVideoDownloadBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error thrown below.
    int id;
    missingId: {
      id = R.id.iv_video;
      ShapeableImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.iv_video_downloaded_tag;
      ImageView ivVideoDownloadedTag = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoDownloadedTag == null) {
        break missingId;
      }

      id = R.id.iv_video_selected_bg;
      ImageView ivVideoSelectedBg = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoSelectedBg == null) {
        break missingId;
      }

      id = R.id.pb_video_download;
      VerticalProgressBar pbVideoDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbVideoDownload == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, but only after the
      // first four lookups succeed. If one of those misses, the missing-ID error is thrown
      // instead.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.space_tag_top;
      Space spaceTagTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTagTop == null) {
        break missingId;
      }

      id = R.id.video_iv_video_download;
      ImageView videoIvVideoDownload = ViewBindings.findChildViewById(rootView, id);
      if (videoIvVideoDownload == null) {
        break missingId;
      }

      return new VideoItemVideoDownloadBinding((ConstraintLayout) rootView, ivVideo,
          ivVideoDownloadedTag, ivVideoSelectedBg, pbVideoDownload, rootView2, space, spaceTagTop,
          videoIvVideoDownload);
    }
    // id holds the lookup that failed; for example, if only the view with R.id.space is absent,
    // the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
