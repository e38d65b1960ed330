/*
 * Binds the empty-content layout: a ConstraintLayout root with a required ImageView and
 * FixHeightTextView. inflate creates the views and delegates to bind. bind resolves each child in
 * a fixed order and stops at the first ID it cannot find, so the returned holder either has every
 * field set or is never returned.
 */
package com.ralbetec.jalnoren.android.videoplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.videoplay.R;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class VideoPlayIncludeEmptyContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final FixHeightTextView videoTvVideoPlayerEmpty;

  /**
   * Private constructor: instances only come out of bind, after both lookups have returned
   * non-null views.
   */
  private VideoPlayIncludeEmptyContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEmpty, @NonNull FixHeightTextView videoTvVideoPlayerEmpty) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.videoTvVideoPlayerEmpty = videoTvVideoPlayerEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayIncludeEmptyContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayIncludeEmptyContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even when the view is not attached. Attaching is left to
    // the explicit addView below.
    View root = inflater.inflate(R.layout.video_play_include_empty_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayIncludeEmptyContentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // IDs are checked in this order. If both views are absent, the exception names iv_empty, not
      // the text view.
      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      // id is reassigned before each lookup so that a break reports exactly the view that failed.
      // For example, if only the text view is missing, id holds video_tv_video_player_empty when
      // the exception is built.
      id = R.id.video_tv_video_player_empty;
      FixHeightTextView videoTvVideoPlayerEmpty = ViewBindings.findChildViewById(rootView, id);
      if (videoTvVideoPlayerEmpty == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new VideoPlayIncludeEmptyContentBinding((ConstraintLayout) rootView, ivEmpty,
          videoTvVideoPlayerEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
