/*
 * Wraps the video_view_refresh_header layout, whose single required child is a GifImageView under
 * a RelativeLayout root. inflate builds the tree and delegates to bind. bind finds the GIF view by
 * id and throws an exception carrying the resource name if the view is absent.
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

import pl.droidsonroids.gif.GifImageView;

public final class VideoViewRefreshHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GifImageView commonPullToRefreshHeaderArrow;

  private VideoViewRefreshHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull GifImageView commonPullToRefreshHeaderArrow) {
    this.rootView = rootView;
    this.commonPullToRefreshHeaderArrow = commonPullToRefreshHeaderArrow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoViewRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoViewRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the inflater build layout params from the
    // parent without adding the view to it. A null parent skips that step.
    View root = inflater.inflate(R.layout.video_view_refresh_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoViewRefreshHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one required view, the break path is taken only when
      // common_pull_to_refresh_header_arrow is missing. id still holds that value when the message
      // is built.
      id = R.id.common_pull_to_refresh_header_arrow;
      GifImageView commonPullToRefreshHeaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (commonPullToRefreshHeaderArrow == null) {
        break missingId;
      }

      return new VideoViewRefreshHeaderBinding((RelativeLayout) rootView,
          commonPullToRefreshHeaderArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
