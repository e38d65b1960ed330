/*
 * Wraps the list error layout, a FrameLayout root holding an ImageView, a LinearLayout and two
 * FixHeightTextView children. The inflate overloads create the tree from
 * R.layout.video_play_list_error and hand its root to bind. bind resolves the four children in the
 * order they are declared and builds the binding only when every one of them is found.
 */
package com.ralbetec.jalnoren.android.videoplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.videoplay.R;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class VideoPlayListErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivListErrorLoading;

  @NonNull
  public final LinearLayout llVideoListError;

  @NonNull
  public final FixHeightTextView tvListErrorRefresh;

  @NonNull
  public final FixHeightTextView videoTvVideoPlayerFailed;

  private VideoPlayListErrorBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivListErrorLoading, @NonNull LinearLayout llVideoListError,
      @NonNull FixHeightTextView tvListErrorRefresh,
      @NonNull FixHeightTextView videoTvVideoPlayerFailed) {
    this.rootView = rootView;
    this.ivListErrorLoading = ivListErrorLoading;
    this.llVideoListError = llVideoListError;
    this.tvListErrorRefresh = tvListErrorRefresh;
    this.videoTvVideoPlayerFailed = videoTvVideoPlayerFailed;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayListErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayListErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build layout params. Attaching waits for the check below, and
    // attachToParent set to true requires parent to be non-null.
    View root = inflater.inflate(R.layout.video_play_list_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayListErrorBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    missingId: {
      // Each id is recorded before its search, so the exception names the first absent view in
      // this order: the image, the linear layout, the refresh text, then the failed text.
      id = R.id.iv_list_error_loading;
      ImageView ivListErrorLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivListErrorLoading == null) {
        break missingId;
      }

      id = R.id.ll_video_list_error;
      // Later lookups still start from rootView, so finding the text views does not depend on
      // whether they sit inside this LinearLayout.
      LinearLayout llVideoListError = ViewBindings.findChildViewById(rootView, id);
      if (llVideoListError == null) {
        break missingId;
      }

      id = R.id.tv_list_error_refresh;
      FixHeightTextView tvListErrorRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvListErrorRefresh == null) {
        break missingId;
      }

      id = R.id.video_tv_video_player_failed;
      FixHeightTextView videoTvVideoPlayerFailed = ViewBindings.findChildViewById(rootView, id);
      if (videoTvVideoPlayerFailed == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException if the inflated top element has another
      // type.
      return new VideoPlayListErrorBinding((FrameLayout) rootView, ivListErrorLoading,
          llVideoListError, tvListErrorRefresh, videoTvVideoPlayerFailed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
