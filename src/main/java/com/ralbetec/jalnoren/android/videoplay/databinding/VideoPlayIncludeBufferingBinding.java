/*
 * Holds the buffering layout: a FrameLayout root and one required SVGAImageView. Callers either
 * inflate through one of the two overloads or hand an already-inflated view to bind. Both paths
 * check the child by ID and either return a fully populated holder or throw a NullPointerException
 * that names the missing resource.
 */
package com.ralbetec.jalnoren.android.videoplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.ralbetec.jalnoren.android.videoplay.R;

public final class VideoPlayIncludeBufferingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SVGAImageView videoIvVideoPlayerBuffering;

  /**
   * Private, so bind is the only way to build an instance, and it passes only non-null views found
   * under the root.
   */
  private VideoPlayIncludeBufferingBinding(@NonNull FrameLayout rootView,
      @NonNull SVGAImageView videoIvVideoPlayerBuffering) {
    this.rootView = rootView;
    this.videoIvVideoPlayerBuffering = videoIvVideoPlayerBuffering;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayIncludeBufferingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayIncludeBufferingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The view is added by hand afterwards, and
    // only when the flag is true.
    View root = inflater.inflate(R.layout.video_play_include_buffering, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayIncludeBufferingBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.video_iv_video_player_buffering;
      SVGAImageView videoIvVideoPlayerBuffering = ViewBindings.findChildViewById(rootView, id);
      if (videoIvVideoPlayerBuffering == null) {
        break missingId;
      }

      // Casting here ties bind to a FrameLayout root; any other root type fails with
      // ClassCastException rather than NullPointerException.
      return new VideoPlayIncludeBufferingBinding((FrameLayout) rootView,
          videoIvVideoPlayerBuffering);
    }
    // id still holds the buffering view's ID because that is the only lookup before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
