/*
 * Binds the incentive_widget_park_welcome_board layout: a FrameLayout root with a FrameLayout
 * child fl_board and two children typed only as View, iv_board and iv_shadow. inflate produces the
 * root and passes it to bind. bind looks up the three children in that order, and the first one
 * not found ends the search with a NullPointerException naming its id. On success it returns an
 * instance whose final fields hold the root and the three children.
 */
package com.ralbetec.jalnoren.android.incentive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.incentive.R;

public final class IncentiveWidgetParkWelcomeBoardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flBoard;

  /**
   * Typed as plain View, so callers must cast it themselves to use anything beyond View methods.
   */
  @NonNull
  public final View ivBoard;

  @NonNull
  public final View ivShadow;

  private IncentiveWidgetParkWelcomeBoardBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flBoard, @NonNull View ivBoard, @NonNull View ivShadow) {
    this.rootView = rootView;
    this.flBoard = flBoard;
    this.ivBoard = ivBoard;
    this.ivShadow = ivShadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncentiveWidgetParkWelcomeBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncentiveWidgetParkWelcomeBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attaching happens below only when requested, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.incentive_widget_park_welcome_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncentiveWidgetParkWelcomeBoardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup so that, after a break, it names the first missing
    // child; for example, a missing iv_board leaves id as R.id.iv_board and iv_shadow is never
    // searched.
    missingId: {
      id = R.id.fl_board;
      FrameLayout flBoard = ViewBindings.findChildViewById(rootView, id);
      if (flBoard == null) {
        break missingId;
      }

      id = R.id.iv_board;
      View ivBoard = ViewBindings.findChildViewById(rootView, id);
      if (ivBoard == null) {
        break missingId;
      }

      id = R.id.iv_shadow;
      View ivShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
        break missingId;
      }

      // Reached once all three children exist; the root must be a FrameLayout for this cast to
      // succeed.
      return new IncentiveWidgetParkWelcomeBoardBinding((FrameLayout) rootView, flBoard, ivBoard,
          ivShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
