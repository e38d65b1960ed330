/*
 * Turns the player action-tool layout into an object holding typed references to its FrameLayout
 * root, two PressingImageView controls, a SeekBar and a TextView. The inflate overloads build the
 * view tree from R.layout.video_play_include_player_action_tool and pass its root to bind. bind
 * looks up the four children by id in a fixed order and builds the binding only if all of them are
 * present. bind can also be called on a view that was already inflated elsewhere.
 */
package com.ralbetec.jalnoren.android.videoplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.videoplay.R;
import com.ralbetec.jalnoren.base.widget.PressingImageView;

public final class VideoPlayIncludePlayerActionToolBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PressingImageView videoIvVideoPlayerPlayMode;

  @NonNull
  public final PressingImageView videoIvVideoPlayerPlayState;

  @NonNull
  public final SeekBar videoSeekBar;

  @NonNull
  public final TextView videoTvShowTime;

  private VideoPlayIncludePlayerActionToolBinding(@NonNull FrameLayout rootView,
      @NonNull PressingImageView videoIvVideoPlayerPlayMode,
      @NonNull PressingImageView videoIvVideoPlayerPlayState, @NonNull SeekBar videoSeekBar,
      @NonNull TextView videoTvShowTime) {
    this.rootView = rootView;
    this.videoIvVideoPlayerPlayMode = videoIvVideoPlayerPlayMode;
    this.videoIvVideoPlayerPlayState = videoIvVideoPlayerPlayState;
    this.videoSeekBar = videoSeekBar;
    this.videoTvShowTime = videoTvShowTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayIncludePlayerActionToolBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to resolve against and the
    // view stays detached, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayIncludePlayerActionToolBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the parent only supplies layout params. Attaching happens below and
    // only when asked for, which means attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.video_play_include_player_action_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayIncludePlayerActionToolBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the absent view. For
    // example, a missing seek bar exits at the third check with id equal to R.id.video_seekBar.
    missingId: {
      id = R.id.video_iv_video_player_play_mode;
      PressingImageView videoIvVideoPlayerPlayMode = ViewBindings.findChildViewById(rootView, id);
      if (videoIvVideoPlayerPlayMode == null) {
        break missingId;
      }

      id = R.id.video_iv_video_player_play_state;
      PressingImageView videoIvVideoPlayerPlayState = ViewBindings.findChildViewById(rootView, id);
      if (videoIvVideoPlayerPlayState == null) {
        break missingId;
      }

      id = R.id.video_seekBar;
      SeekBar videoSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (videoSeekBar == null) {
        break missingId;
      }

      id = R.id.video_tv_show_time;
      TextView videoTvShowTime = ViewBindings.findChildViewById(rootView, id);
      if (videoTvShowTime == null) {
        break missingId;
      }

      // If the layout's top element is not a FrameLayout, this fails with ClassCastException
      // rather than the missing-view message.
      return new VideoPlayIncludePlayerActionToolBinding((FrameLayout) rootView,
          videoIvVideoPlayerPlayMode, videoIvVideoPlayerPlayState, videoSeekBar, videoTvShowTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
