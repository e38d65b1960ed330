/*
 * Binds the incentive_widget_drag_guide layout: a FrameLayout root holding three ImageView
 * children looked up by id. Either inflate overload inflates the layout without attaching it,
 * optionally adds the root to the given parent, and hands it to bind. bind searches for iv_border,
 * iv_finger and iv_finger_end in that order and throws a NullPointerException naming the first one
 * that is absent. Otherwise it returns an instance whose fields never change.
 */
package com.ralbetec.jalnoren.android.incentive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.incentive.R;

public final class IncentiveWidgetDragGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBorder;

  @NonNull
  public final ImageView ivFinger;

  @NonNull
  public final ImageView ivFingerEnd;

  private IncentiveWidgetDragGuideBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBorder, @NonNull ImageView ivFinger, @NonNull ImageView ivFingerEnd) {
    this.rootView = rootView;
    this.ivBorder = ivBorder;
    this.ivFinger = ivFinger;
    this.ivFingerEnd = ivFingerEnd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncentiveWidgetDragGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncentiveWidgetDragGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.incentive_widget_drag_guide, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncentiveWidgetDragGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If iv_border and iv_finger are found but iv_finger_end is not, id is left as
    // R.id.iv_finger_end and the exception message names that view.
    missingId: {
      id = R.id.iv_border;
      ImageView ivBorder = ViewBindings.findChildViewById(rootView, id);
      if (ivBorder == null) {
        break missingId;
      }

      id = R.id.iv_finger;
      ImageView ivFinger = ViewBindings.findChildViewById(rootView, id);
      if (ivFinger == null) {
        break missingId;
      }

      id = R.id.iv_finger_end;
      ImageView ivFingerEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivFingerEnd == null) {
        break missingId;
      }

      // Reached once all three children exist; the cast requires the layout's root to be a
      // FrameLayout.
      return new IncentiveWidgetDragGuideBinding((FrameLayout) rootView, ivBorder, ivFinger,
          ivFingerEnd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
