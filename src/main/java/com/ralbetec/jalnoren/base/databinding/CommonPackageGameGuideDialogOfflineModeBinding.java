/*
 * Gives typed, final fields for the views of the common_package_game_guide_dialog_offline_mode
 * layout. Both inflate overloads end in bind, and bind can also take a root inflated elsewhere.
 * bind checks seven ids in a fixed order, from iv_close to view_hot_area, and returns an instance
 * only if every view is found. Otherwise it throws and names the first missing id. The fields
 * never change after construction, and each holds a view that was present at bind time.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.ralbetec.jalnoren.base.R;

public final class CommonPackageGameGuideDialogOfflineModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHangUp;

  /**
   * An ImageView here, while svgaRing below is an SVGAImageView; bind's lookup must find each view
   * with the type its field declares.
   */
  @NonNull
  public final ImageView ivOfflineMode;

  @NonNull
  public final Space spaceExtraContentStart;

  @NonNull
  public final Space spaceExtraContentTop;

  @NonNull
  public final SVGAImageView svgaRing;

  @NonNull
  public final View viewHotArea;

  private CommonPackageGameGuideDialogOfflineModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivHangUp, @NonNull ImageView ivOfflineMode,
      @NonNull Space spaceExtraContentStart, @NonNull Space spaceExtraContentTop,
      @NonNull SVGAImageView svgaRing, @NonNull View viewHotArea) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivHangUp = ivHangUp;
    this.ivOfflineMode = ivOfflineMode;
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
  public static CommonPackageGameGuideDialogOfflineModeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonPackageGameGuideDialogOfflineModeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching is done separately, so a
    // null parent is fine unless attachToParent is true, which would make addView throw.
    View root = inflater.inflate(R.layout.common_package_game_guide_dialog_offline_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonPackageGameGuideDialogOfflineModeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in the same order as the fields. The first null ends the block at once, so the
    // views after it are never searched.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_hang_up;
      ImageView ivHangUp = ViewBindings.findChildViewById(rootView, id);
      if (ivHangUp == null) {
        break missingId;
      }

      id = R.id.iv_offline_mode;
      ImageView ivOfflineMode = ViewBindings.findChildViewById(rootView, id);
      if (ivOfflineMode == null) {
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

      // Casts the given root to ConstraintLayout, so bind fails with ClassCastException if the
      // layout's top element is of another type.
      return new CommonPackageGameGuideDialogOfflineModeBinding((ConstraintLayout) rootView,
          ivClose, ivHangUp, ivOfflineMode, spaceExtraContentStart, spaceExtraContentTop,
          svgaRing, viewHotArea);
    }
    // Example: if iv_close and iv_hang_up resolve but iv_offline_mode does not, id still holds
    // R.id.iv_offline_mode when the block exits. The message then ends with that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
