/*
 * Binds the common_hint_dialog_content layout, which holds two TextViews, a NestedScrollView,
 * three Buttons and three LinearLayout containers under a RelativeLayout root. Inflation passes
 * the unattached root to bind. bind checks nine child ids in a fixed order, then treats the root
 * itself as rlLayout. Any missing child stops the lookups and raises an exception naming it, so a
 * returned binding always has all eleven references non-null.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class CommonHintDialogContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button commonBtnCancel;

  @NonNull
  public final Button commonBtnConfirm;

  @NonNull
  public final LinearLayout commonLlBtn;

  @NonNull
  public final LinearLayout commonLlCancel;

  @NonNull
  public final LinearLayout commonLlConfirm;

  @NonNull
  public final Button hintBtnSure;

  @NonNull
  public final NestedScrollView hintNsvContent;

  @NonNull
  public final TextView hintTvContent;

  @NonNull
  public final TextView hintTvTitle;

  /**
   * Not a separate child: bind assigns the root view here, so rlLayout and getRoot return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rlLayout;

  private CommonHintDialogContentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button commonBtnCancel, @NonNull Button commonBtnConfirm,
      @NonNull LinearLayout commonLlBtn, @NonNull LinearLayout commonLlCancel,
      @NonNull LinearLayout commonLlConfirm, @NonNull Button hintBtnSure,
      @NonNull NestedScrollView hintNsvContent, @NonNull TextView hintTvContent,
      @NonNull TextView hintTvTitle, @NonNull RelativeLayout rlLayout) {
    this.rootView = rootView;
    this.commonBtnCancel = commonBtnCancel;
    this.commonBtnConfirm = commonBtnConfirm;
    this.commonLlBtn = commonLlBtn;
    this.commonLlCancel = commonLlCancel;
    this.commonLlConfirm = commonLlConfirm;
    this.hintBtnSure = hintBtnSure;
    this.hintNsvContent = hintNsvContent;
    this.hintTvContent = hintTvContent;
    this.hintTvTitle = hintTvTitle;
    this.rlLayout = rlLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonHintDialogContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without a parent, so the caller adds getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonHintDialogContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. Adding the view afterwards keeps the
    // returned view the layout root, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.common_hint_dialog_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonHintDialogContentBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // Lookup order is: cancel button, confirm button, the three containers, the sure button, the
    // scroll view, the content text, then the title. For example, if common_ll_btn and
    // hint_tv_title were both missing, only common_ll_btn would be reported, because the search
    // stops there.
    missingId: {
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

      id = R.id.hint_btn_sure;
      Button hintBtnSure = ViewBindings.findChildViewById(rootView, id);
      if (hintBtnSure == null) {
        break missingId;
      }

      id = R.id.hint_nsv_content;
      NestedScrollView hintNsvContent = ViewBindings.findChildViewById(rootView, id);
      if (hintNsvContent == null) {
        break missingId;
      }

      id = R.id.hint_tv_content;
      TextView hintTvContent = ViewBindings.findChildViewById(rootView, id);
      if (hintTvContent == null) {
        break missingId;
      }

      id = R.id.hint_tv_title;
      TextView hintTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (hintTvTitle == null) {
        break missingId;
      }

      // The root is reused rather than looked up, so this step cannot send control to the error
      // path.
      RelativeLayout rlLayout = (RelativeLayout) rootView;

      return new CommonHintDialogContentBinding((RelativeLayout) rootView, commonBtnCancel,
          commonBtnConfirm, commonLlBtn, commonLlCancel, commonLlConfirm, hintBtnSure,
          hintNsvContent, hintTvContent, hintTvTitle, rlLayout);
    }
    // Reached only through a break. id holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
