/*
 * Binds the six required child views of the activity_account_login_verification layout under a
 * FrameLayout root. inflate creates the root unattached, adds it to the parent on request, and
 * always delegates to bind. bind fetches each child by id in order and aborts with a
 * NullPointerException naming the first absent id.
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

public final class ActivityAccountLoginVerificationBinding implements ViewBinding {
  /**
   * Root view of the layout, returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IconEditText ietCode;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final FixHeightTextView tvFailTip;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final FixHeightTextView tvVerificationTip;

  /**
   * Only bind calls this, after every lookup has returned a view.
   */
  private ActivityAccountLoginVerificationBinding(@NonNull FrameLayout rootView,
      @NonNull IconEditText ietCode, @NonNull ImageView ivClose, @NonNull TextView tvDesc,
      @NonNull FixHeightTextView tvFailTip, @NonNull TextView tvLogin,
      @NonNull FixHeightTextView tvVerificationTip) {
    this.rootView = rootView;
    this.ietCode = ietCode;
    this.ivClose = ivClose;
    this.tvDesc = tvDesc;
    this.tvFailTip = tvFailTip;
    this.tvLogin = tvLogin;
    this.tvVerificationTip = tvVerificationTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountLoginVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountLoginVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the root is added with parent.addView
    // rather than by the inflater.
    View root = inflater.inflate(R.layout.activity_account_login_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountLoginVerificationBinding bind(@NonNull View rootView) {
    // Keeps the id most recently looked up so that the failure message can name it.
    int id;
    // Any failed lookup breaks here and falls through to the throw.
    missingId: {
      id = R.id.iet_code;
      IconEditText ietCode = ViewBindings.findChildViewById(rootView, id);
      if (ietCode == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_fail_tip;
      FixHeightTextView tvFailTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFailTip == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_verification_tip;
      FixHeightTextView tvVerificationTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVerificationTip == null) {
        break missingId;
      }

      // Casting assumes the layout root is a FrameLayout; it runs once all six children are
      // resolved.
      return new ActivityAccountLoginVerificationBinding((FrameLayout) rootView, ietCode, ivClose,
          tvDesc, tvFailTip, tvLogin, tvVerificationTip);
    }
    // For example, a missing tv_login leaves id at R.id.tv_login, and the message ends in
    // "id/tv_login".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
