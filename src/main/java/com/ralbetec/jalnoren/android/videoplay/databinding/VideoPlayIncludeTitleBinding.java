/*
 * Wraps the title layout, a RelativeLayout root holding two FixHeightTextView children, the album
 * and name text views. Both inflate overloads create the tree from
 * R.layout.video_play_include_title and route it through bind. bind resolves the album view first,
 * then the name view, and returns a binding only when both exist.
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
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class VideoPlayIncludeTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FixHeightTextView videoTvVideoPlayerAlbum;

  @NonNull
  public final FixHeightTextView videoTvVideoPlayerName;

  private VideoPlayIncludeTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull FixHeightTextView videoTvVideoPlayerAlbum,
      @NonNull FixHeightTextView videoTvVideoPlayerName) {
    this.rootView = rootView;
    this.videoTvVideoPlayerAlbum = videoTvVideoPlayerAlbum;
    this.videoTvVideoPlayerName = videoTvVideoPlayerName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayIncludeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayIncludeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater derive layout params from it without
    // adding the view. The explicit addView then attaches it, and that needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.video_play_include_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayIncludeTitleBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    missingId: {
      // If the album view is missing, the name view is never looked up and the exception names
      // R.id.video_tv_video_player_album.
      id = R.id.video_tv_video_player_album;
      FixHeightTextView videoTvVideoPlayerAlbum = ViewBindings.findChildViewById(rootView, id);
      if (videoTvVideoPlayerAlbum == null) {
        break missingId;
      }

      id = R.id.video_tv_video_player_name;
      FixHeightTextView videoTvVideoPlayerName = ViewBindings.findChildViewById(rootView, id);
      if (videoTvVideoPlayerName == null) {
        break missingId;
      }

      // Requires the layout root to be a RelativeLayout; otherwise the cast throws
      // ClassCastException.
      return new VideoPlayIncludeTitleBinding((RelativeLayout) rootView, videoTvVideoPlayerAlbum,
          videoTvVideoPlayerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
