/*
 * Binds the register layout's root and its six children (three IconEditText fields, a close image,
 * a FixHeightTextView and the tvRegister text view) to typed final fields. inflate builds
 * R.layout.activity_account_register and hands the root to bind. bind can also be called on a root
 * inflated elsewhere. bind checks the children in declaration order and requires the root to be a
 * FrameLayout.
 */
package com.ralbetec.jalnoren.android.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.account.R;
import com.ralbetec.jalnoren.base.widget.editview.IconEditText;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

@SuppressWarnings("ALL")
public final class ActivityAccountRegisterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IconEditText ietCode;

  @NonNull
  public final IconEditText ietEmail;

  @NonNull
  public final IconEditText ietPwd;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final FixHeightTextView tvFailTip;

  @NonNull
  public final TextView tvRegister;

  private ActivityAccountRegisterBinding(@NonNull FrameLayout rootView,
      @NonNull IconEditText ietCode, @NonNull IconEditText ietEmail, @NonNull IconEditText ietPwd,
      @NonNull ImageView ivClose, @NonNull FixHeightTextView tvFailTip,
      @NonNull TextView tvRegister) {
    this.rootView = rootView;
    this.ietCode = ietCode;
    this.ietEmail = ietEmail;
    this.ietPwd = ietPwd;
    this.ivClose = ivClose;
    this.tvFailTip = tvFailTip;
    this.tvRegister = tvRegister;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout params. Attaching happens only
    // through addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_account_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountRegisterBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id, reported if that view is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the view that was not found.
    // For example, with iet_code, iet_email, iet_pwd and iv_close present but tv_fail_tip absent,
    // the exception names tv_fail_tip and no later lookup runs.
    missingId: {
      id = R.id.iet_code;
      IconEditText ietCode = ViewBindings.findChildViewById(rootView, id);
      if (ietCode == null) {
        break missingId;
      }

      id = R.id.iet_email;
      IconEditText ietEmail = ViewBindings.findChildViewById(rootView, id);
      if (ietEmail == null) {
        break missingId;
      }

      id = R.id.iet_pwd;
      IconEditText ietPwd = ViewBindings.findChildViewById(rootView, id);
      if (ietPwd == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_fail_tip;
      FixHeightTextView tvFailTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFailTip == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A wrong root type combined with a
      // missing child therefore shows up as the missing-view exception first.
      return new ActivityAccountRegisterBinding((FrameLayout) rootView, ietCode, ietEmail, ietPwd,
          ivClose, tvFailTip, tvRegister);
    }
    // getResourceName gives the package:id/entry form, which makes the failure message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
