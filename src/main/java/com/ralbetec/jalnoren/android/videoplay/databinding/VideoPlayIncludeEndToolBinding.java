/*
 * Binds the end-of-toolbar layout: a ConstraintLayout root holding four required child views,
 * among them a FrameLayout, a plain View and a PressingImageView. Views are created by inflate or
 * supplied to bind. bind resolves the four children by ID in declaration order and breaks out at
 * the first one that is absent. Callers therefore get either a holder whose four public fields are
 * all non-null or a NullPointerException naming the first missing ID.
 */
package com.ralbetec.jalnoren.android.videoplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.videoplay.R;
import com.ralbetec.jalnoren.base.widget.PressingImageView;

public final class VideoPlayIncludeEndToolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flDownloadGuide;

  /**
   * Typed as plain View, so the layout may use any widget under this ID.
   */
  @NonNull
  public final View spaceDownload;

  @NonNull
  public final ImageView videoPlayIvDownload;

  @NonNull
  public final PressingImageView videoPlayIvLock;

  private VideoPlayIncludeEndToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flDownloadGuide, @NonNull View spaceDownload,
      @NonNull ImageView videoPlayIvDownload, @NonNull PressingImageView videoPlayIvLock) {
    this.rootView = rootView;
    this.flDownloadGuide = flDownloadGuide;
    this.spaceDownload = spaceDownload;
    this.videoPlayIvDownload = videoPlayIvDownload;
    this.videoPlayIvLock = videoPlayIvLock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayIncludeEndToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayIncludeEndToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. The explicit addView below does it instead, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.video_play_include_end_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayIncludeEndToolBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order decides the error message. If both the guide frame and the lock view are
      // missing, only fl_download_guide is reported.
      id = R.id.fl_download_guide;
      FrameLayout flDownloadGuide = ViewBindings.findChildViewById(rootView, id);
      if (flDownloadGuide == null) {
        break missingId;
      }

      id = R.id.space_download;
      View spaceDownload = ViewBindings.findChildViewById(rootView, id);
      if (spaceDownload == null) {
        break missingId;
      }

      id = R.id.video_play_iv_download;
      // findChildViewById is generic, so the cast to ImageView happens at this assignment. It
      // throws ClassCastException if the layout puts a non-ImageView under this ID.
      ImageView videoPlayIvDownload = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayIvDownload == null) {
        break missingId;
      }

      id = R.id.video_play_iv_lock;
      PressingImageView videoPlayIvLock = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayIvLock == null) {
        break missingId;
      }

      // Reached only after all four checks pass; the cast requires the root to be a
      // ConstraintLayout.
      return new VideoPlayIncludeEndToolBinding((ConstraintLayout) rootView, flDownloadGuide,
          spaceDownload, videoPlayIvDownload, videoPlayIvLock);
    }
    // id holds whichever ID was last assigned before the break, e.g. video_play_iv_lock when only
    // the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
