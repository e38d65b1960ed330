/*
 * Binds the pull-to-refresh header layout: a RelativeLayout root holding an animated GifImageView
 * arrow and a hint TextView. inflate builds the tree without attaching it, attaches by hand if
 * asked, then passes the root to bind. bind finds both children by id and returns the binding, or
 * throws naming the first missing one.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

import pl.droidsonroids.gif.GifImageView;

public final class CommonViewRefreshHeaderBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  /**
   * The GifImageView type comes from the pl.droidsonroids.gif library. The layout must declare
   * that class for this id, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final GifImageView commonPullToRefreshHeaderArrow;

  @NonNull
  public final TextView commonPullToRefreshHeaderHintTextview;

  private CommonViewRefreshHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull GifImageView commonPullToRefreshHeaderArrow,
      @NonNull TextView commonPullToRefreshHeaderHintTextview) {
    this.rootView = rootView;
    this.commonPullToRefreshHeaderArrow = commonPullToRefreshHeaderArrow;
    this.commonPullToRefreshHeaderHintTextview = commonPullToRefreshHeaderHintTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonViewRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonViewRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps its layout params. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.common_view_refresh_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewRefreshHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Only two lookups are made: the arrow first, then the hint text, so a layout lacking both
    // reports the arrow id.
    missingId: {
      id = R.id.common_pull_to_refresh_header_arrow;
      GifImageView commonPullToRefreshHeaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (commonPullToRefreshHeaderArrow == null) {
        break missingId;
      }

      id = R.id.common_pull_to_refresh_header_hint_textview;
      TextView commonPullToRefreshHeaderHintTextview = ViewBindings.findChildViewById(rootView, id);
      if (commonPullToRefreshHeaderHintTextview == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new CommonViewRefreshHeaderBinding((RelativeLayout) rootView,
          commonPullToRefreshHeaderArrow, commonPullToRefreshHeaderHintTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
