/*
 * Binds the common_dialog layout, rooted at a LinearLayout, to its button row, dialog container,
 * message and title text views, and to the root itself. The inflate methods create the tree and
 * delegate to bind. bind searches for four children by id in order and builds the binding only
 * when all are found. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class CommonDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout commonDialogLlBtn;

  @NonNull
  public final LinearLayout commonDialogLlDialog;

  /**
   * Same object as rootView: bind takes it from the root instead of searching, so this field and
   * getRoot refer to one view.
   */
  @NonNull
  public final LinearLayout commonDialogLlRoot;

  @NonNull
  public final TextView commonDialogTvMsg;

  @NonNull
  public final TextView commonDialogTvTitle;

  private CommonDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout commonDialogLlBtn, @NonNull LinearLayout commonDialogLlDialog,
      @NonNull LinearLayout commonDialogLlRoot, @NonNull TextView commonDialogTvMsg,
      @NonNull TextView commonDialogTvTitle) {
    this.rootView = rootView;
    this.commonDialogLlBtn = commonDialogLlBtn;
    this.commonDialogLlDialog = commonDialogLlDialog;
    this.commonDialogLlRoot = commonDialogLlRoot;
    this.commonDialogTvMsg = commonDialogTvMsg;
    this.commonDialogTvTitle = commonDialogTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view equal to the layout root, which bind
    // needs for its cast.
    View root = inflater.inflate(R.layout.common_dialog, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the first required view not found.
    int id;
    // Any null lookup breaks here with id set to the view that was not found, so the constructor
    // below never sees a null.
    missingId: {
      id = R.id.common_dialog_ll_btn;
      LinearLayout commonDialogLlBtn = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogLlBtn == null) {
        break missingId;
      }

      id = R.id.common_dialog_ll_dialog;
      LinearLayout commonDialogLlDialog = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogLlDialog == null) {
        break missingId;
      }

      // No search or break at this step; the root is cast directly, so id keeps the previous
      // lookup's value until the next assignment.
      LinearLayout commonDialogLlRoot = (LinearLayout) rootView;

      id = R.id.common_dialog_tv_msg;
      TextView commonDialogTvMsg = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogTvMsg == null) {
        break missingId;
      }

      id = R.id.common_dialog_tv_title;
      TextView commonDialogTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogTvTitle == null) {
        break missingId;
      }

      // rootView is passed twice: once as the root and once as commonDialogLlRoot.
      return new CommonDialogBinding((LinearLayout) rootView, commonDialogLlBtn,
          commonDialogLlDialog, commonDialogLlRoot, commonDialogTvMsg, commonDialogTvTitle);
    }
    // Reports the first id whose lookup returned null; for example, if only common_dialog_tv_title
    // is absent, the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
