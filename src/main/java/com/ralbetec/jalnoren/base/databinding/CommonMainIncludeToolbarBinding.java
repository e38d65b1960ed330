/*
 * Gives typed access to the views of the common_main_include_toolbar layout. Both inflate methods
 * build the layout and pass its root to bind. bind looks up eight required children by ID one
 * after another and stops at the first absent one, throwing NullPointerException with that ID's
 * resource name. Once all eight are found, it casts the root to RelativeLayout and returns a
 * binding whose public fields hold them.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.service.widget.CustomIndicatorTabLayout;

public final class CommonMainIncludeToolbarBinding implements ViewBinding {
  /**
   * This is the layout root returned by getRoot; unlike the children, it has no public field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView commonMainToolbarIvCast;

  @NonNull
  public final ImageView commonMainToolbarIvPlay;

  @NonNull
  public final ImageView commonMainToolbarIvRightDownload;

  @NonNull
  public final CustomIndicatorTabLayout commonMainToolbarTabLayout;

  /**
   * Declared as ImageView, like commonMainToolbarTvRight and the three Iv fields; only
   * commonMainToolbarTvTitle is a TextView.
   */
  @NonNull
  public final ImageView commonMainToolbarTvLeft;

  @NonNull
  public final ImageView commonMainToolbarTvRight;

  @NonNull
  public final TextView commonMainToolbarTvTitle;

  @NonNull
  public final FrameLayout flDownload;

  private CommonMainIncludeToolbarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView commonMainToolbarIvCast, @NonNull ImageView commonMainToolbarIvPlay,
      @NonNull ImageView commonMainToolbarIvRightDownload,
      @NonNull CustomIndicatorTabLayout commonMainToolbarTabLayout,
      @NonNull ImageView commonMainToolbarTvLeft, @NonNull ImageView commonMainToolbarTvRight,
      @NonNull TextView commonMainToolbarTvTitle, @NonNull FrameLayout flDownload) {
    this.rootView = rootView;
    this.commonMainToolbarIvCast = commonMainToolbarIvCast;
    this.commonMainToolbarIvPlay = commonMainToolbarIvPlay;
    this.commonMainToolbarIvRightDownload = commonMainToolbarIvRightDownload;
    this.commonMainToolbarTabLayout = commonMainToolbarTabLayout;
    this.commonMainToolbarTvLeft = commonMainToolbarTvLeft;
    this.commonMainToolbarTvRight = commonMainToolbarTvRight;
    this.commonMainToolbarTvTitle = commonMainToolbarTvTitle;
    this.flDownload = flDownload;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonMainIncludeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonMainIncludeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the parent only supplies layout params. Any attaching
    // happens in the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.common_main_include_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonMainIncludeToolbarBinding bind(@NonNull View rootView) {
    // Resolve each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so if both tv_title and
      // fl_download are absent, only tv_title is reported.
      id = R.id.common_main_toolbar_iv_cast;
      ImageView commonMainToolbarIvCast = ViewBindings.findChildViewById(rootView, id);
      if (commonMainToolbarIvCast == null) {
        break missingId;
      }

      id = R.id.common_main_toolbar_iv_play;
      ImageView commonMainToolbarIvPlay = ViewBindings.findChildViewById(rootView, id);
      if (commonMainToolbarIvPlay == null) {
        break missingId;
      }

      id = R.id.common_main_toolbar_iv_right_download;
      ImageView commonMainToolbarIvRightDownload = ViewBindings.findChildViewById(rootView, id);
      if (commonMainToolbarIvRightDownload == null) {
        break missingId;
      }

      id = R.id.common_main_toolbar_tabLayout;
      // findChildViewById is generic, so the cast to the declared type happens at this assignment.
      // A view of another type under this ID throws ClassCastException here, not the missing-ID
      // error.
      CustomIndicatorTabLayout commonMainToolbarTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (commonMainToolbarTabLayout == null) {
        break missingId;
      }

      id = R.id.common_main_toolbar_tv_left;
      ImageView commonMainToolbarTvLeft = ViewBindings.findChildViewById(rootView, id);
      if (commonMainToolbarTvLeft == null) {
        break missingId;
      }

      id = R.id.common_main_toolbar_tv_right;
      ImageView commonMainToolbarTvRight = ViewBindings.findChildViewById(rootView, id);
      if (commonMainToolbarTvRight == null) {
        break missingId;
      }

      id = R.id.common_main_toolbar_tv_title;
      TextView commonMainToolbarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonMainToolbarTvTitle == null) {
        break missingId;
      }

      id = R.id.fl_download;
      FrameLayout flDownload = ViewBindings.findChildViewById(rootView, id);
      if (flDownload == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after all the lookups, so a missing child is reported before
      // a root of another type can throw ClassCastException.
      return new CommonMainIncludeToolbarBinding((RelativeLayout) rootView,
          commonMainToolbarIvCast, commonMainToolbarIvPlay, commonMainToolbarIvRightDownload,
          commonMainToolbarTabLayout, commonMainToolbarTvLeft, commonMainToolbarTvRight,
          commonMainToolbarTvTitle, flDownload);
    }
    // Reached only by a break, so id holds the lookup that failed. getResourceName turns it into
    // package:type/name form and throws Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
