/*
 * Binds the watch-time layout, whose root is a ConstraintLayout, to typed fields for its
 * guideline, background image, back button, lock and modify rows, and tip text. inflate always
 * inflates without attaching, adds the root to the parent only when asked, and then hands the new
 * root to bind. bind looks up six children by id in field order and stops at the first missing
 * one. It takes the root itself as the rest-time container, so that field and getRoot return the
 * same object.
 */
package com.ralbetec.jalnoren.android.videoplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.videoplay.R;
import com.ralbetec.jalnoren.base.widget.PressingImageView;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class VideoViewVideoPlayerWatchTimeBinding implements ViewBinding {
  /**
   * Same object as videoRlVideoPlayerRestTime; bind casts the view it receives to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline glCenter;

  @NonNull
  public final ImageView ivContentBg;

  @NonNull
  public final PressingImageView videoIvVideoPlayerWatchTimeBack;

  /**
   * Not looked up by id: bind stores the root view here.
   */
  @NonNull
  public final ConstraintLayout videoRlVideoPlayerRestTime;

  @NonNull
  public final LinearLayout videoTvVideoPlayerWatchTimeLock;

  @NonNull
  public final LinearLayout videoTvVideoPlayerWatchTimeModify;

  @NonNull
  public final FixHeightTextView videoTvVideoPlayerWatchTimeTip;

  private VideoViewVideoPlayerWatchTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline glCenter, @NonNull ImageView ivContentBg,
      @NonNull PressingImageView videoIvVideoPlayerWatchTimeBack,
      @NonNull ConstraintLayout videoRlVideoPlayerRestTime,
      @NonNull LinearLayout videoTvVideoPlayerWatchTimeLock,
      @NonNull LinearLayout videoTvVideoPlayerWatchTimeModify,
      @NonNull FixHeightTextView videoTvVideoPlayerWatchTimeTip) {
    this.rootView = rootView;
    this.glCenter = glCenter;
    this.ivContentBg = ivContentBg;
    this.videoIvVideoPlayerWatchTimeBack = videoIvVideoPlayerWatchTimeBack;
    this.videoRlVideoPlayerRestTime = videoRlVideoPlayerRestTime;
    this.videoTvVideoPlayerWatchTimeLock = videoTvVideoPlayerWatchTimeLock;
    this.videoTvVideoPlayerWatchTimeModify = videoTvVideoPlayerWatchTimeModify;
    this.videoTvVideoPlayerWatchTimeTip = videoTvVideoPlayerWatchTimeTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the returned root stands alone.
   */
  @NonNull
  public static VideoViewVideoPlayerWatchTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoViewVideoPlayerWatchTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root's layout params be built for parent without
    // attaching it yet.
    View root = inflater.inflate(R.layout.video_view_video_player_watch_time, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoViewVideoPlayerWatchTimeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each break jumps to the error below with id still set to the lookup that failed, so the
    // message names the first missing view.
    missingId: {
      id = R.id.gl_center;
      Guideline glCenter = ViewBindings.findChildViewById(rootView, id);
      if (glCenter == null) {
        break missingId;
      }

      id = R.id.iv_content_bg;
      ImageView ivContentBg = ViewBindings.findChildViewById(rootView, id);
      if (ivContentBg == null) {
        break missingId;
      }

      id = R.id.video_iv_video_player_watch_time_back;
      PressingImageView videoIvVideoPlayerWatchTimeBack = ViewBindings.findChildViewById(rootView, id);
      if (videoIvVideoPlayerWatchTimeBack == null) {
        break missingId;
      }

      // The rest-time container is the root itself, so no lookup or missing-id check is made for
      // it. A root that is not a ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout videoRlVideoPlayerRestTime = (ConstraintLayout) rootView;

      id = R.id.video_tv_video_player_watch_time_lock;
      LinearLayout videoTvVideoPlayerWatchTimeLock = ViewBindings.findChildViewById(rootView, id);
      if (videoTvVideoPlayerWatchTimeLock == null) {
        break missingId;
      }

      id = R.id.video_tv_video_player_watch_time_modify;
      LinearLayout videoTvVideoPlayerWatchTimeModify = ViewBindings.findChildViewById(rootView, id);
      if (videoTvVideoPlayerWatchTimeModify == null) {
        break missingId;
      }

      id = R.id.video_tv_video_player_watch_time_tip;
      FixHeightTextView videoTvVideoPlayerWatchTimeTip = ViewBindings.findChildViewById(rootView, id);
      if (videoTvVideoPlayerWatchTimeTip == null) {
        break missingId;
      }

      return new VideoViewVideoPlayerWatchTimeBinding((ConstraintLayout) rootView, glCenter,
          ivContentBg, videoIvVideoPlayerWatchTimeBack, videoRlVideoPlayerRestTime,
          videoTvVideoPlayerWatchTimeLock, videoTvVideoPlayerWatchTimeModify,
          videoTvVideoPlayerWatchTimeTip);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
