/*
 * Binds the common_dialog_table_screen_ab layout, whose ConstraintLayout root also carries the
 * common_fl_root id, together with a close image and a content image. bind takes the root itself
 * as commonFlRoot and then looks up the two images in order. It throws on the first image id it
 * cannot find.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class CommonDialogTableScreenAbBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout commonFlRoot;

  @NonNull
  public final ImageView commonIvTableScreenClose;

  @NonNull
  public final ImageView commonIvTableScreenContent;

  private CommonDialogTableScreenAbBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout commonFlRoot, @NonNull ImageView commonIvTableScreenClose,
      @NonNull ImageView commonIvTableScreenContent) {
    this.rootView = rootView;
    this.commonFlRoot = commonFlRoot;
    this.commonIvTableScreenClose = commonIvTableScreenClose;
    this.commonIvTableScreenContent = commonIvTableScreenContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogTableScreenAbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogTableScreenAbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. addView attaches the view below
    // when requested, and fails if the parent is null.
    View root = inflater.inflate(R.layout.common_dialog_table_screen_ab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogTableScreenAbBinding bind(@NonNull View rootView) {
    // commonFlRoot is the root itself, so it is cast rather than looked up, and this cast runs
    // before any lookup. A root that is not a ConstraintLayout throws ClassCastException here,
    // before the image ids are checked.
    ConstraintLayout commonFlRoot = (ConstraintLayout) rootView;

    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      // The close image is checked before the content image. When both are missing, the message
      // names common_iv_table_screen_close.
      id = R.id.common_iv_table_screen_close;
      ImageView commonIvTableScreenClose = ViewBindings.findChildViewById(rootView, id);
      if (commonIvTableScreenClose == null) {
        break missingId;
      }

      id = R.id.common_iv_table_screen_content;
      ImageView commonIvTableScreenContent = ViewBindings.findChildViewById(rootView, id);
      if (commonIvTableScreenContent == null) {
        break missingId;
      }

      // rootView and commonFlRoot are the same object, so getRoot and commonFlRoot return one
      // view.
      return new CommonDialogTableScreenAbBinding((ConstraintLayout) rootView, commonFlRoot,
          commonIvTableScreenClose, commonIvTableScreenContent);
    }
    // This line is reached only by break, and id is resolved to the name of the image id that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
