/*
 * Wraps a layout whose top element is a SimpleExoPlayerView and which has no bound children, so
 * the binding holds only that root. inflate builds the tree from
 * R.layout.video_player_native_layout and passes it to bind, which checks the root for null and
 * casts it.
 */
package com.ralbetec.jalnoren.android.videoplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.android.video.widget.SimpleExoPlayerView;
import com.ralbetec.jalnoren.android.videoplay.R;

public final class VideoPlayerNativeLayoutBinding implements ViewBinding {
  @NonNull
  private final SimpleExoPlayerView rootView;

  private VideoPlayerNativeLayoutBinding(@NonNull SimpleExoPlayerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SimpleExoPlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerNativeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerNativeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_player_native_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerNativeLayoutBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation. A non-null root of
    // another type fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new VideoPlayerNativeLayoutBinding((SimpleExoPlayerView) rootView);
  }
}
