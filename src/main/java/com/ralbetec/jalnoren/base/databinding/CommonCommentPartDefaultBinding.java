/*
 * Binds the common_comment_part_default layout, a ConstraintLayout section that holds a title, a
 * close image, two FrameLayout choices and two container layouts. Each of these is exposed as a
 * public final field. The binding can be built on its own through inflate, or from the view that
 * CommonCommentDialogBinding finds under part_default, which passes that view straight to bind.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class CommonCommentPartDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDefaultContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final FrameLayout ivDissatisfy;

  @NonNull
  public final FrameLayout ivSatisfy;

  @NonNull
  public final LinearLayout llDefault;

  @NonNull
  public final FixHeightTextView tvTitle;

  private CommonCommentPartDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDefaultContent, @NonNull ImageView ivClose,
      @NonNull FrameLayout ivDissatisfy, @NonNull FrameLayout ivSatisfy,
      @NonNull LinearLayout llDefault, @NonNull FixHeightTextView tvTitle) {
    this.rootView = rootView;
    this.clDefaultContent = clDefaultContent;
    this.ivClose = ivClose;
    this.ivDissatisfy = ivDissatisfy;
    this.ivSatisfy = ivSatisfy;
    this.llDefault = llDefault;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCommentPartDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCommentPartDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent set to false still lets a non-null parent supply layout
    // params. Only the later addView call attaches the view, and a null parent with a true flag
    // fails there.
    View root = inflater.inflate(R.layout.common_comment_part_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCommentPartDefaultBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      // The six ids are checked in this order. Only the first missing one is reported, so if both
      // cl_default_content and tv_title are absent, the message names cl_default_content.
      id = R.id.cl_default_content;
      ConstraintLayout clDefaultContent = ViewBindings.findChildViewById(rootView, id);
      if (clDefaultContent == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_dissatisfy;
      // iv_dissatisfy and iv_satisfy must both be FrameLayouts. The lookup result is assigned
      // straight to this type, so a different widget under that id throws ClassCastException at
      // this point instead of returning null.
      FrameLayout ivDissatisfy = ViewBindings.findChildViewById(rootView, id);
      if (ivDissatisfy == null) {
        break missingId;
      }

      id = R.id.iv_satisfy;
      FrameLayout ivSatisfy = ViewBindings.findChildViewById(rootView, id);
      if (ivSatisfy == null) {
        break missingId;
      }

      id = R.id.ll_default;
      LinearLayout llDefault = ViewBindings.findChildViewById(rootView, id);
      if (llDefault == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // The view under tv_title must be a FixHeightTextView or a subclass of it. A plain TextView
      // with this id fails the assignment.
      FixHeightTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only at this point. A root of another type passes all
      // six lookups first and then throws ClassCastException here.
      return new CommonCommentPartDefaultBinding((ConstraintLayout) rootView, clDefaultContent,
          ivClose, ivDissatisfy, ivSatisfy, llDefault, tvTitle);
    }
    // id holds whichever id caused the break, and it is resolved to its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
