/*
 * Wraps one inflated error-cover layout, a FrameLayout root holding one required
 * FixHeightTextView, and exposes both as final fields. Both inflate overloads end in bind, which
 * looks the child up by ID and then either builds the holder or throws with the missing view's
 * name, so any instance returned has both references set.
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

import com.ralbetec.jalnoren.android.videoplay.R;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class VideoPlayErrorCoverWithDownloadWidgetBinding implements ViewBinding {
  /**
   * Never null once constructed, because the constructor is reached only from bind after the
   * lookup has succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FixHeightTextView videoTvVideoPlayerEmpty;

  private VideoPlayErrorCoverWithDownloadWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull FixHeightTextView videoTvVideoPlayerEmpty) {
    this.rootView = rootView;
    this.videoTvVideoPlayerEmpty = videoTvVideoPlayerEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayErrorCoverWithDownloadWidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayErrorCoverWithDownloadWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater only uses parent for layout params. Attaching happens
    // explicitly below, so a non-null parent is required whenever attachToParent is true.
    View root = inflater.inflate(R.layout.video_play_error_cover_with_download_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayErrorCoverWithDownloadWidgetBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.video_tv_video_player_empty;
      FixHeightTextView videoTvVideoPlayerEmpty = ViewBindings.findChildViewById(rootView, id);
      if (videoTvVideoPlayerEmpty == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout; the child
      // lookup does not check the root's type.
      return new VideoPlayErrorCoverWithDownloadWidgetBinding((FrameLayout) rootView,
          videoTvVideoPlayerEmpty);
    }
    // Reached only through the break. getResourceName turns the int ID into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
