/*
 * Gives typed access to the views of the activity_account_login layout, whose root is a
 * FrameLayout: two IconEditText inputs, one close image, one LinearLayout and six TextViews. Both
 * inflate overloads end in bind, which resolves every child by id in declaration order. It returns
 * the binding only when none is missing; otherwise it throws a NullPointerException with the name
 * of the first id that was not found.
 */
package com.ralbetec.jalnoren.android.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.account.R;
import com.ralbetec.jalnoren.base.widget.editview.IconEditText;

public final class ActivityAccountLoginBinding implements ViewBinding {
  /**
   * The layout's root, cast to FrameLayout in bind and returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IconEditText ietEmail;

  @NonNull
  public final IconEditText ietPassword;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBtnLoginGoogle;

  @NonNull
  public final TextView tvBtnLogin;

  @NonNull
  public final TextView tvFailTip;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvGoogleLogin;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvRegister;

  /**
   * Reachable only from bind, which has checked every argument against null before the call.
   */
  private ActivityAccountLoginBinding(@NonNull FrameLayout rootView,
      @NonNull IconEditText ietEmail, @NonNull IconEditText ietPassword, @NonNull ImageView ivClose,
      @NonNull LinearLayout llBtnLoginGoogle, @NonNull TextView tvBtnLogin,
      @NonNull TextView tvFailTip, @NonNull TextView tvForgetPassword,
      @NonNull TextView tvGoogleLogin, @NonNull TextView tvProtocol, @NonNull TextView tvRegister) {
    this.rootView = rootView;
    this.ietEmail = ietEmail;
    this.ietPassword = ietPassword;
    this.ivClose = ivClose;
    this.llBtnLoginGoogle = llBtnLoginGoogle;
    this.tvBtnLogin = tvBtnLogin;
    this.tvFailTip = tvFailTip;
    this.tvForgetPassword = tvForgetPassword;
    this.tvGoogleLogin = tvGoogleLogin;
    this.tvProtocol = tvProtocol;
    this.tvRegister = tvRegister;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root is neither attached nor sized by a parent's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false, then added explicitly when asked; a true attachToParent
    // requires a non-null parent because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_account_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountLoginBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so once the block is left early it identifies the view that
    // failed.
    int id;
    // A break from this block skips the constructor call and reaches the exception below.
    missingId: {
      id = R.id.iet_email;
      // Returns null when no view under rootView carries this id, which breaks out of the block.
      IconEditText ietEmail = ViewBindings.findChildViewById(rootView, id);
      if (ietEmail == null) {
        break missingId;
      }

      id = R.id.iet_password;
      IconEditText ietPassword = ViewBindings.findChildViewById(rootView, id);
      if (ietPassword == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_btn_login_google;
      LinearLayout llBtnLoginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (llBtnLoginGoogle == null) {
        break missingId;
      }

      id = R.id.tv_btn_login;
      TextView tvBtnLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnLogin == null) {
        break missingId;
      }

      id = R.id.tv_fail_tip;
      TextView tvFailTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFailTip == null) {
        break missingId;
      }

      id = R.id.tv_forget_password;
      TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.tv_google_login;
      TextView tvGoogleLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleLogin == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout; it runs only after all ten
      // lookups succeed.
      return new ActivityAccountLoginBinding((FrameLayout) rootView, ietEmail, ietPassword, ivClose,
          llBtnLoginGoogle, tvBtnLogin, tvFailTip, tvForgetPassword, tvGoogleLogin, tvProtocol,
          tvRegister);
    }
    // getResourceName gives the resource name of the last id tried; if tv_register were absent,
    // the message would end in "id/tv_register".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
