/*
 * Holds direct references to a thumb image and an UnTouchSeekBar inside a ConstraintLayout root.
 * inflate builds R.layout.common_progress_bar_custom_thumb and passes the root to bind. bind
 * returns an instance only when both children are found by id.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.widget.UnTouchSeekBar;

public final class CommonProgressBarCustomThumbBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final UnTouchSeekBar untouchSeekbar;

  /**
   * Private so that only bind, after both lookups succeed, can create an instance.
   */
  private CommonProgressBarCustomThumbBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivThumb, @NonNull UnTouchSeekBar untouchSeekbar) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
    this.untouchSeekbar = untouchSeekbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonProgressBarCustomThumbBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller must add the returned root to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonProgressBarCustomThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params, and addView below attaches it. attachToParent
    // true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.common_progress_bar_custom_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonProgressBarCustomThumbBinding bind(@NonNull View rootView) {
    // Each missing child leaves the block with its id for the error message.
    int id;
    // iv_thumb is checked before untouch_seekbar, so if both are missing only iv_thumb is named in
    // the error.
    missingId: {
      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.untouch_seekbar;
      UnTouchSeekBar untouchSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (untouchSeekbar == null) {
        break missingId;
      }

      // The cast runs only after both children were found. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new CommonProgressBarCustomThumbBinding((ConstraintLayout) rootView, ivThumb,
          untouchSeekbar);
    }
    // id holds the failed lookup. getResourceName turns it into a "package:id/name" string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
