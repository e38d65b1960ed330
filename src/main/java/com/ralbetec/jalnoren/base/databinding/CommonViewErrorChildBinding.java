/*
 * Binds the failure block used by the error screen: a failure text, a refresh icon and text, and a
 * feedback row with its text. It is created either through its own inflate overloads or by
 * CommonViewErrorBinding, which passes the included block's root to bind. bind checks each
 * required view in a fixed order and stops at the first one missing, so a returned holder always
 * has all five views.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class CommonViewErrorChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView commonIvFailedRefresh;

  /**
   * The feedback row container, bound separately from the feedback text inside it.
   */
  @NonNull
  public final LinearLayout commonLlFeedback;

  @NonNull
  public final FixHeightTextView commonTvFailed;

  @NonNull
  public final FixHeightTextView tvFailedCommonFeedback;

  @NonNull
  public final FixHeightTextView tvFailedCommonRefresh;

  private CommonViewErrorChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView commonIvFailedRefresh, @NonNull LinearLayout commonLlFeedback,
      @NonNull FixHeightTextView commonTvFailed,
      @NonNull FixHeightTextView tvFailedCommonFeedback,
      @NonNull FixHeightTextView tvFailedCommonRefresh) {
    this.rootView = rootView;
    this.commonIvFailedRefresh = commonIvFailedRefresh;
    this.commonLlFeedback = commonLlFeedback;
    this.commonTvFailed = commonTvFailed;
    this.tvFailedCommonFeedback = tvFailedCommonFeedback;
    this.tvFailedCommonRefresh = tvFailedCommonRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonViewErrorChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout attributes are not applied, so the caller sets
    // layout params when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonViewErrorChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and any attaching is done by addView below; that call
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.common_view_error_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewErrorChildBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Because the lookups run in this order, when several views are missing only the earliest
      // one is named, and common_iv_failed_refresh is checked first.
      id = R.id.common_iv_failed_refresh;
      ImageView commonIvFailedRefresh = ViewBindings.findChildViewById(rootView, id);
      if (commonIvFailedRefresh == null) {
        break missingId;
      }

      id = R.id.common_ll_feedback;
      LinearLayout commonLlFeedback = ViewBindings.findChildViewById(rootView, id);
      if (commonLlFeedback == null) {
        break missingId;
      }

      id = R.id.common_tv_failed;
      FixHeightTextView commonTvFailed = ViewBindings.findChildViewById(rootView, id);
      if (commonTvFailed == null) {
        break missingId;
      }

      id = R.id.tvFailedCommonFeedback;
      FixHeightTextView tvFailedCommonFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFailedCommonFeedback == null) {
        break missingId;
      }

      id = R.id.tv_failed_common_refresh;
      FixHeightTextView tvFailedCommonRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvFailedCommonRefresh == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a root that is not a
      // ConstraintLayout gives a ClassCastException, not the missing-view error.
      return new CommonViewErrorChildBinding((ConstraintLayout) rootView, commonIvFailedRefresh,
          commonLlFeedback, commonTvFailed, tvFailedCommonFeedback, tvFailedCommonRefresh);
    }
    // id still holds the failed lookup; a missing tvFailedCommonFeedback yields a message ending
    // in its package:id/tvFailedCommonFeedback name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
