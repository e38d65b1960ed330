/*
 * Binds the common_app_hint_dialog layout: a FrameLayout root with two LinearLayouts, three
 * TextViews and a FixHeightTextView title. Callers either inflate it or bind a tree they already
 * have, then reach each view through a final field. bind checks that all six children exist before
 * building the binding, and otherwise throws, naming the first one absent.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class CommonAppHintDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound from the id ll_2_btn; a view of another class under that id fails in bind with
   * ClassCastException, because the lookup result is assigned to a LinearLayout.
   */
  @NonNull
  public final LinearLayout ll2Btn;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvCancel2;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvConfirm2;

  /**
   * Only the title uses the FixHeightTextView subclass; the three other text views are bound as
   * plain TextView.
   */
  @NonNull
  public final FixHeightTextView tvTitle;

  private CommonAppHintDialogBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout ll2Btn,
      @NonNull LinearLayout llContent, @NonNull TextView tvCancel2, @NonNull TextView tvConfirm,
      @NonNull TextView tvConfirm2, @NonNull FixHeightTextView tvTitle) {
    this.rootView = rootView;
    this.ll2Btn = ll2Btn;
    this.llContent = llContent;
    this.tvCancel2 = tvCancel2;
    this.tvConfirm = tvConfirm;
    this.tvConfirm2 = tvConfirm2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonAppHintDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent and no parent-derived layout params; the caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonAppHintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_app_hint_dialog, parent, false);
    // addView is called on parent without a check, so attachToParent true requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonAppHintDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run in this order: ll_2_btn, ll_content, tv_cancel_2, tv_confirm, tv_confirm_2,
    // tv_title. For a tree that has all but tv_confirm_2, the fifth lookup breaks out, the message
    // names tv_confirm_2, and tv_title is never searched.
    missingId: {
      id = R.id.ll_2_btn;
      LinearLayout ll2Btn = ViewBindings.findChildViewById(rootView, id);
      if (ll2Btn == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_cancel_2;
      TextView tvCancel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel2 == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_confirm_2;
      TextView tvConfirm2 = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FixHeightTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast to FrameLayout comes after all six lookups, so a root of another type throws
      // ClassCastException here.
      return new CommonAppHintDialogBinding((FrameLayout) rootView, ll2Btn, llContent, tvCancel2,
          tvConfirm, tvConfirm2, tvTitle);
    }
    // id holds the failed lookup's id at this point; getResourceName turns it into the full
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
