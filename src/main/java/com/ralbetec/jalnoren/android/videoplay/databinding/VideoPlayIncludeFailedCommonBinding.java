/*
 * Binds the common failure layout: a ConstraintLayout root with five required children, three
 * FixHeightTextViews plus an ImageView and a LinearLayout. The two inflate overloads create the
 * views and pass the root to bind, while code holding an existing root can call bind directly.
 * bind looks up each child by ID in a fixed order and reuses a single id variable. A break out of
 * the labelled block therefore reports exactly the first missing view, and a successful pass hands
 * all five references to the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.videoplay.R;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class VideoPlayIncludeFailedCommonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FixHeightTextView tvFailedCommonFeedback;

  @NonNull
  public final FixHeightTextView tvFailedCommonRefresh;

  @NonNull
  public final ImageView videoIvVideoPlayerFailedRefresh;

  @NonNull
  public final LinearLayout videoLlVideoPlayerFeedback;

  @NonNull
  public final FixHeightTextView videoTvVideoPlayerFailed;

  /**
   * Private, so every instance comes from bind with all five views already confirmed non-null.
   */
  private VideoPlayIncludeFailedCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull FixHeightTextView tvFailedCommonFeedback,
      @NonNull FixHeightTextView tvFailedCommonRefresh,
      @NonNull ImageView videoIvVideoPlayerFailedRefresh,
      @NonNull LinearLayout videoLlVideoPlayerFeedback,
      @NonNull FixHeightTextView videoTvVideoPlayerFailed) {
    this.rootView = rootView;
    this.tvFailedCommonFeedback = tvFailedCommonFeedback;
    this.tvFailedCommonRefresh = tvFailedCommonRefresh;
    this.videoIvVideoPlayerFailedRefresh = videoIvVideoPlayerFailedRefresh;
    this.videoLlVideoPlayerFeedback = videoLlVideoPlayerFeedback;
    this.videoTvVideoPlayerFailed = videoTvVideoPlayerFailed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayIncludeFailedCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: no container layout params are applied and the root
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayIncludeFailedCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true, the root is added below with
    // default behaviour, and a null parent would fail at that call.
    View root = inflater.inflate(R.layout.video_play_include_failed_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayIncludeFailedCommonBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The lookup uses the ID exactly as spelled, so the layout must declare this camelCase name,
      // unlike the snake_case IDs that follow.
      id = R.id.tvFailedCommonFeedback;
      FixHeightTextView tvFailedCommonFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFailedCommonFeedback == null) {
        break missingId;
      }

      id = R.id.tv_failed_common_refresh;
      FixHeightTextView tvFailedCommonRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvFailedCommonRefresh == null) {
        break missingId;
      }

      id = R.id.video_iv_video_player_failed_refresh;
      ImageView videoIvVideoPlayerFailedRefresh = ViewBindings.findChildViewById(rootView, id);
      if (videoIvVideoPlayerFailedRefresh == null) {
        break missingId;
      }

      id = R.id.video_ll_video_player_feedback;
      // The generic lookup is cast to LinearLayout at this assignment. A different widget type
      // under this ID throws ClassCastException instead of breaking out.
      LinearLayout videoLlVideoPlayerFeedback = ViewBindings.findChildViewById(rootView, id);
      if (videoLlVideoPlayerFeedback == null) {
        break missingId;
      }

      id = R.id.video_tv_video_player_failed;
      FixHeightTextView videoTvVideoPlayerFailed = ViewBindings.findChildViewById(rootView, id);
      if (videoTvVideoPlayerFailed == null) {
        break missingId;
      }

      // Only reached when all five lookups succeed; a root that is not a ConstraintLayout fails
      // this cast.
      return new VideoPlayIncludeFailedCommonBinding((ConstraintLayout) rootView,
          tvFailedCommonFeedback, tvFailedCommonRefresh, videoIvVideoPlayerFailedRefresh,
          videoLlVideoPlayerFeedback, videoTvVideoPlayerFailed);
    }
    // Example: if only video_tv_video_player_failed is missing, the four earlier checks pass. id
    // then holds that last ID when the break happens, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
