/*
 * Binds the dialog_account_common layout, a RelativeLayout root with eleven required children, to
 * final typed fields. The inflate overloads build the view tree and delegate to bind, which must
 * find each child by id in the written order. The first absent one stops the process with a
 * NullPointerException naming it. Callers get all the image, layout, space and text views from one
 * object and never repeat the lookups.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class DialogAccountCommonBinding implements ViewBinding {
  /**
   * This is the only field not resolved by id: it holds the root passed to bind, cast to
   * RelativeLayout, and is what getRoot returns.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final LinearLayout ll2Btn;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvCancel2;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvConfirm2;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private DialogAccountCommonBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivTop, @NonNull LinearLayout ll, @NonNull LinearLayout ll2Btn,
      @NonNull RelativeLayout rlContent, @NonNull Space space, @NonNull TextView tvCancel2,
      @NonNull TextView tvConfirm, @NonNull TextView tvConfirm2, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivTop = ivTop;
    this.ll = ll;
    this.ll2Btn = ll2Btn;
    this.rlContent = rlContent;
    this.space = space;
    this.tvCancel2 = tvCancel2;
    this.tvConfirm = tvConfirm;
    this.tvConfirm2 = tvConfirm2;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccountCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters here, and attachment is done separately below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_account_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountCommonBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Check order matters only for the error. With both tv_confirm and tv_title absent, the walk
    // breaks at tv_confirm, the eighth check, so tv_title is not reported until tv_confirm exists.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.ll_2_btn;
      LinearLayout ll2Btn = ViewBindings.findChildViewById(rootView, id);
      if (ll2Btn == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.space;
      // This is looked up as android.widget.Space, and the generic lookup casts at assignment, so
      // a different widget at R.id.space throws ClassCastException rather than the missing-view
      // error.
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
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

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast happens only after all eleven children are found, so a wrong root type
      // surfaces only once the layout is otherwise complete.
      return new DialogAccountCommonBinding((RelativeLayout) rootView, ivClose, ivTop, ll, ll2Btn,
          rlContent, space, tvCancel2, tvConfirm, tvConfirm2, tvDesc, tvTitle);
    }
    // When tv_desc is the first absent view, for example, the message ends with a name of the form
    // package:id/tv_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
