/*
 * Wraps the top tool layout, a RelativeLayout root with a single PressingImageView child, the back
 * control. inflate creates the tree from R.layout.video_play_include_top_tool, and bind checks
 * that the one child exists before building the binding.
 */
package com.ralbetec.jalnoren.android.videoplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.videoplay.R;
import com.ralbetec.jalnoren.base.widget.PressingImageView;

public final class VideoPlayIncludeTopToolBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PressingImageView videoIvVideoPlayerBack;

  private VideoPlayIncludeTopToolBinding(@NonNull RelativeLayout rootView,
      @NonNull PressingImageView videoIvVideoPlayerBack) {
    this.rootView = rootView;
    this.videoIvVideoPlayerBack = videoIvVideoPlayerBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayIncludeTopToolBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, leaving the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayIncludeTopToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes layout params here. Adding the view to it is done
    // below, and that requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.video_play_include_top_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayIncludeTopToolBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    missingId: {
      // There is only one lookup, so any break means this id and the message always names
      // R.id.video_iv_video_player_back.
      id = R.id.video_iv_video_player_back;
      PressingImageView videoIvVideoPlayerBack = ViewBindings.findChildViewById(rootView, id);
      if (videoIvVideoPlayerBack == null) {
        break missingId;
      }

      return new VideoPlayIncludeTopToolBinding((RelativeLayout) rootView, videoIvVideoPlayerBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
