/*
 * Gives typed, final fields for the views of the common_package_game_inside_guide_dialog layout. A
 * caller gets an instance through inflate, which inflates the layout and hands its root to bind,
 * or by calling bind on an existing root. bind looks up seven ids in order, starting with
 * fl_package_game_inner, and builds the object only when all seven exist. A missing view makes it
 * throw with that view's resource name. The root and the seven views are fixed for the life of the
 * instance.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.ralbetec.jalnoren.base.R;

public final class CommonPackageGameInsideGuideDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a RelativeLayout, so the layout must declare this id on a RelativeLayout or a
   * subclass of it.
   */
  @NonNull
  public final RelativeLayout flPackageGameInner;

  @NonNull
  public final ImageView ivBgBot;

  @NonNull
  public final ImageView ivHangUp;

  @NonNull
  public final Space spaceExtraContentStart;

  @NonNull
  public final Space spaceExtraContentTop;

  @NonNull
  public final SVGAImageView svgaRing;

  @NonNull
  public final View viewHotArea;

  private CommonPackageGameInsideGuideDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout flPackageGameInner, @NonNull ImageView ivBgBot,
      @NonNull ImageView ivHangUp, @NonNull Space spaceExtraContentStart,
      @NonNull Space spaceExtraContentTop, @NonNull SVGAImageView svgaRing,
      @NonNull View viewHotArea) {
    this.rootView = rootView;
    this.flPackageGameInner = flPackageGameInner;
    this.ivBgBot = ivBgBot;
    this.ivHangUp = ivHangUp;
    this.spaceExtraContentStart = spaceExtraContentStart;
    this.spaceExtraContentTop = spaceExtraContentTop;
    this.svgaRing = svgaRing;
    this.viewHotArea = viewHotArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonPackageGameInsideGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonPackageGameInsideGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params, because attachToRoot is false. Adding
    // the view to parent is done by hand below when requested, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.common_package_game_inside_guide_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonPackageGameInsideGuideDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A missing view makes the block exit early with id set to that view. All seven views must
    // resolve to reach the constructor call.
    missingId: {
      id = R.id.fl_package_game_inner;
      RelativeLayout flPackageGameInner = ViewBindings.findChildViewById(rootView, id);
      if (flPackageGameInner == null) {
        break missingId;
      }

      id = R.id.iv_bg_bot;
      ImageView ivBgBot = ViewBindings.findChildViewById(rootView, id);
      if (ivBgBot == null) {
        break missingId;
      }

      id = R.id.iv_hang_up;
      ImageView ivHangUp = ViewBindings.findChildViewById(rootView, id);
      if (ivHangUp == null) {
        break missingId;
      }

      id = R.id.space_extra_content_start;
      Space spaceExtraContentStart = ViewBindings.findChildViewById(rootView, id);
      if (spaceExtraContentStart == null) {
        break missingId;
      }

      id = R.id.space_extra_content_top;
      Space spaceExtraContentTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceExtraContentTop == null) {
        break missingId;
      }

      id = R.id.svga_ring;
      SVGAImageView svgaRing = ViewBindings.findChildViewById(rootView, id);
      if (svgaRing == null) {
        break missingId;
      }

      id = R.id.view_hot_area;
      View viewHotArea = ViewBindings.findChildViewById(rootView, id);
      if (viewHotArea == null) {
        break missingId;
      }

      // The root passed in must be the layout's ConstraintLayout top element; any other type
      // throws ClassCastException on this cast.
      return new CommonPackageGameInsideGuideDialogBinding((ConstraintLayout) rootView,
          flPackageGameInner, ivBgBot, ivHangUp, spaceExtraContentStart, spaceExtraContentTop,
          svgaRing, viewHotArea);
    }
    // Example: if fl_package_game_inner and iv_bg_bot are present but iv_hang_up is not, the third
    // check breaks. The exception then names iv_hang_up's full resource name, and the four later
    // ids are not examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
