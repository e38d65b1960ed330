/*
 * Binds the view_edittext_icon layout, a LinearLayout root with five required children: an
 * EditText, three ImageViews and a TextView. inflate builds the tree and defers to bind. bind
 * resolves the children by id in the order ed_input, iv_ed_delete, iv_ed_password, iv_label,
 * tv_get_verification_code. The binding is built only when all five resolve; otherwise the first
 * missing id is named in a NullPointerException, so no partly bound instance reaches a caller.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class ViewEdittextIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edInput;

  @NonNull
  public final ImageView ivEdDelete;

  @NonNull
  public final ImageView ivEdPassword;

  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final TextView tvGetVerificationCode;

  /**
   * Reached only from bind with every view already resolved, which is why the public fields can be
   * final and non-null.
   */
  private ViewEdittextIconBinding(@NonNull LinearLayout rootView, @NonNull EditText edInput,
      @NonNull ImageView ivEdDelete, @NonNull ImageView ivEdPassword, @NonNull ImageView ivLabel,
      @NonNull TextView tvGetVerificationCode) {
    this.rootView = rootView;
    this.edInput = edInput;
    this.ivEdDelete = ivEdDelete;
    this.ivEdPassword = ivEdPassword;
    this.ivLabel = ivLabel;
    this.tvGetVerificationCode = tvGetVerificationCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEdittextIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated with no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEdittextIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the addView call; with attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.view_edittext_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEdittextIconBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.ed_input;
      EditText edInput = ViewBindings.findChildViewById(rootView, id);
      if (edInput == null) {
        break missingId;
      }

      id = R.id.iv_ed_delete;
      ImageView ivEdDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivEdDelete == null) {
        break missingId;
      }

      id = R.id.iv_ed_password;
      ImageView ivEdPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivEdPassword == null) {
        break missingId;
      }

      id = R.id.iv_label;
      ImageView ivLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivLabel == null) {
        break missingId;
      }

      id = R.id.tv_get_verification_code;
      TextView tvGetVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVerificationCode == null) {
        break missingId;
      }

      // The root cast requires the layout's root to be a LinearLayout, otherwise
      // ClassCastException is thrown.
      return new ViewEdittextIconBinding((LinearLayout) rootView, edInput, ivEdDelete, ivEdPassword,
          ivLabel, tvGetVerificationCode);
    }
    // getResourceName turns the numeric id of the failed lookup into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
