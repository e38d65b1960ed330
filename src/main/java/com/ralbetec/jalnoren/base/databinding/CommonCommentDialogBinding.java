/*
 * Binds the common_comment_dialog layout: it inflates the layout or takes a root that is already
 * inflated, then finds the fl_content frame and three included sections. Each section is wrapped
 * in its own binding, so callers reach those child views through partDefault, partFeedback and
 * partFeedbackSuccess. Both inflate overloads lead into bind, which checks every required id in a
 * fixed order and throws on the first one it cannot find. Each nested bind then runs the same
 * check inside its own section.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class CommonCommentDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final CommonCommentPartDefaultBinding partDefault;

  @NonNull
  public final CommonCommentPartFeedbackBinding partFeedback;

  @NonNull
  public final CommonCommentPartFeedbackSuccessBinding partFeedbackSuccess;

  private CommonCommentDialogBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContent,
      @NonNull CommonCommentPartDefaultBinding partDefault,
      @NonNull CommonCommentPartFeedbackBinding partFeedback,
      @NonNull CommonCommentPartFeedbackSuccessBinding partFeedbackSuccess) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.partDefault = partDefault;
    this.partFeedback = partFeedback;
    this.partFeedbackSuccess = partFeedbackSuccess;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCommentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCommentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only so the root gets matching layout params. The view is added by
    // hand only when attachToParent is true. A true flag with a null parent fails at addView with
    // a NullPointerException.
    View root = inflater.inflate(R.layout.common_comment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCommentDialogBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.part_default;
      View partDefault = ViewBindings.findChildViewById(rootView, id);
      if (partDefault == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup. A missing child inside part_default therefore
      // throws from that binding before part_feedback is even checked.
      CommonCommentPartDefaultBinding binding_partDefault = CommonCommentPartDefaultBinding.bind(partDefault);

      id = R.id.part_feedback;
      View partFeedback = ViewBindings.findChildViewById(rootView, id);
      if (partFeedback == null) {
        break missingId;
      }
      CommonCommentPartFeedbackBinding binding_partFeedback = CommonCommentPartFeedbackBinding.bind(partFeedback);

      id = R.id.part_feedback_success;
      View partFeedbackSuccess = ViewBindings.findChildViewById(rootView, id);
      if (partFeedbackSuccess == null) {
        break missingId;
      }
      CommonCommentPartFeedbackSuccessBinding binding_partFeedbackSuccess = CommonCommentPartFeedbackSuccessBinding.bind(partFeedbackSuccess);

      // The cast expects the layout root to be a FrameLayout. Any other root type throws
      // ClassCastException here, but only after every lookup has passed.
      return new CommonCommentDialogBinding((FrameLayout) rootView, flContent, binding_partDefault,
          binding_partFeedback, binding_partFeedbackSuccess);
    }
    // This line is reached only through a break, so id still holds the first id that was not
    // found. getResourceName turns that int into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
