/*
 * Binds the loading layout: a ConstraintLayout root holding one required SVGAImageView. The
 * inflate overloads create the views and pass the root to bind. bind either returns a holder with
 * both fields set or throws a NullPointerException naming the loading view's resource.
 */
package com.ralbetec.jalnoren.android.videoplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.ralbetec.jalnoren.android.videoplay.R;

public final class VideoPlayIncludeLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SVGAImageView videoIvVideoPlayerLoading;

  /**
   * Private, so bind is the only source of instances and always passes the view it has just found.
   */
  private VideoPlayIncludeLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull SVGAImageView videoIvVideoPlayerLoading) {
    this.rootView = rootView;
    this.videoIvVideoPlayerLoading = videoIvVideoPlayerLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayIncludeLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayIncludeLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; the explicit addView below handles it and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.video_play_include_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayIncludeLoadingBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.video_iv_video_player_loading;
      // The generic lookup is cast to SVGAImageView at this assignment, so a different widget type
      // under this ID throws ClassCastException.
      SVGAImageView videoIvVideoPlayerLoading = ViewBindings.findChildViewById(rootView, id);
      if (videoIvVideoPlayerLoading == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, not the
      // NullPointerException used for missing views.
      return new VideoPlayIncludeLoadingBinding((ConstraintLayout) rootView,
          videoIvVideoPlayerLoading);
    }
    // Only reachable through the break, with id still set to the loading view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
