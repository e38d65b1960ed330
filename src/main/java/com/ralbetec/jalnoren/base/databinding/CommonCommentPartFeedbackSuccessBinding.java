/*
 * Binds the common_comment_part_feedback_success layout, which has one required LinearLayout
 * inside a ConstraintLayout root. It is built either through inflate or by
 * CommonCommentDialogBinding passing in its part_feedback_success view.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class CommonCommentPartFeedbackSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llFeedbackSuccess;

  private CommonCommentPartFeedbackSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llFeedbackSuccess) {
    this.rootView = rootView;
    this.llFeedbackSuccess = llFeedbackSuccess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCommentPartFeedbackSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCommentPartFeedbackSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes the parent only for layout params. The view is attached below only when the
    // flag is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.common_comment_part_feedback_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCommentPartFeedbackSuccessBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      // This is the only lookup, so ll_feedback_success is the only id the exception below can
      // ever name.
      id = R.id.ll_feedback_success;
      LinearLayout llFeedbackSuccess = ViewBindings.findChildViewById(rootView, id);
      if (llFeedbackSuccess == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root. Any other root type throws ClassCastException
      // after the lookup succeeds.
      return new CommonCommentPartFeedbackSuccessBinding((ConstraintLayout) rootView,
          llFeedbackSuccess);
    }
    // This line runs only after the break, when ll_feedback_success was not found under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
