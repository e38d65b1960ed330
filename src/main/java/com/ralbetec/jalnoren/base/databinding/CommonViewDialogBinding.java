/*
 * Binds the common dialog view: a LinearLayout root holding a title TextView, three LinearLayout
 * containers, and cancel and confirm Buttons. Each inflate call ends in bind, which resolves six
 * children in order and builds the holder. Callers set text and clicks through the public fields
 * after that. Nothing is cached, so each bind walks the view tree again.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class CommonViewDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button commonBtnCancel;

  @NonNull
  public final Button commonBtnConfirm;

  /**
   * These LinearLayouts are held apart from the Buttons, so each container and each button is its
   * own reference for visibility or clicks.
   */
  @NonNull
  public final LinearLayout commonLlBtn;

  @NonNull
  public final LinearLayout commonLlCancel;

  @NonNull
  public final LinearLayout commonLlConfirm;

  @NonNull
  public final TextView commonTvTitle;

  private CommonViewDialogBinding(@NonNull LinearLayout rootView, @NonNull Button commonBtnCancel,
      @NonNull Button commonBtnConfirm, @NonNull LinearLayout commonLlBtn,
      @NonNull LinearLayout commonLlCancel, @NonNull LinearLayout commonLlConfirm,
      @NonNull TextView commonTvTitle) {
    this.rootView = rootView;
    this.commonBtnCancel = commonBtnCancel;
    this.commonBtnConfirm = commonBtnConfirm;
    this.commonLlBtn = commonLlBtn;
    this.commonLlCancel = commonLlCancel;
    this.commonLlConfirm = commonLlConfirm;
    this.commonTvTitle = commonTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonViewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent here means no layout params are built from the root's size attributes in the
    // layout file, so they are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonViewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets it shape the root's layout params without
    // adding it; the addView below performs the attach.
    View root = inflater.inflate(R.layout.common_view_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewDialogBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Lookup order is cancel button, confirm button, then the three containers and the title;
      // the first null decides which id the exception names.
      id = R.id.common_btn_cancel;
      Button commonBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (commonBtnCancel == null) {
        break missingId;
      }

      id = R.id.common_btn_confirm;
      Button commonBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (commonBtnConfirm == null) {
        break missingId;
      }

      id = R.id.common_ll_btn;
      LinearLayout commonLlBtn = ViewBindings.findChildViewById(rootView, id);
      if (commonLlBtn == null) {
        break missingId;
      }

      id = R.id.common_ll_cancel;
      LinearLayout commonLlCancel = ViewBindings.findChildViewById(rootView, id);
      if (commonLlCancel == null) {
        break missingId;
      }

      id = R.id.common_ll_confirm;
      LinearLayout commonLlConfirm = ViewBindings.findChildViewById(rootView, id);
      if (commonLlConfirm == null) {
        break missingId;
      }

      // Checked last, so a layout missing both the title and the cancel button reports
      // common_btn_cancel.
      id = R.id.common_tv_title;
      TextView commonTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonTvTitle == null) {
        break missingId;
      }

      return new CommonViewDialogBinding((LinearLayout) rootView, commonBtnCancel, commonBtnConfirm,
          commonLlBtn, commonLlCancel, commonLlConfirm, commonTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
