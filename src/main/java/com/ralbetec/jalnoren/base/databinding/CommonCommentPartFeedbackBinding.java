/*
 * Binds the common_comment_part_feedback layout: an edit field, a close image, a container layout
 * and a submit text, all under a ConstraintLayout root. It can be inflated directly, or bound to
 * the part_feedback view that CommonCommentDialogBinding locates. Either way bind checks each
 * child id in turn and throws on the first one that is missing.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class CommonCommentPartFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etSubmit;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llDissatisfy;

  @NonNull
  public final TextView tvSubmit;

  private CommonCommentPartFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etSubmit, @NonNull ImageView ivClose,
      @NonNull LinearLayout llDissatisfy, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.etSubmit = etSubmit;
    this.ivClose = ivClose;
    this.llDissatisfy = llDissatisfy;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCommentPartFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCommentPartFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only its layout params during inflation. Attaching happens separately below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.common_comment_part_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCommentPartFeedbackBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      // et_submit is the first check. If both et_submit and tv_submit are missing, only et_submit
      // is named in the exception.
      id = R.id.et_submit;
      AppCompatEditText etSubmit = ViewBindings.findChildViewById(rootView, id);
      if (etSubmit == null) {
        break missingId;
      }

      // This looks up the iv_close id within this section's root only. A view with the same id in
      // part_default does not satisfy it.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_dissatisfy;
      LinearLayout llDissatisfy = ViewBindings.findChildViewById(rootView, id);
      if (llDissatisfy == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after all four lookups. A root of another type
      // therefore throws ClassCastException only once every child has been found.
      return new CommonCommentPartFeedbackBinding((ConstraintLayout) rootView, etSubmit, ivClose,
          llDissatisfy, tvSubmit);
    }
    // Only a break reaches this line, with id left at the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
