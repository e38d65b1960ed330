/*
 * Binds the quit-media dialog layout. inflate builds main_quit_media_dialog, and bind fetches
 * seven child views by ID before building the object, throwing NullPointerException at the first
 * one that is absent. The ConstraintLayout root is held as rootView and also exposed as
 * commonFlRoot, so callers can reach it either way.
 */
package com.ralbetec.jalnoren.android.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.overseas.superjojo.R;

public final class MainQuitMediaDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * This refers to the root view itself, not a child; bind sets it by casting rootView.
   */
  @NonNull
  public final ConstraintLayout commonFlRoot;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivBtn;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvTitle;

  private MainQuitMediaDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout commonFlRoot,
      @NonNull ImageView ivBg, @NonNull ImageView ivBtn, @NonNull ImageView ivClose,
      @NonNull ImageView ivImg, @NonNull TextView tvExit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.commonFlRoot = commonFlRoot;
    this.ivBg = ivBg;
    this.ivBtn = ivBtn;
    this.ivClose = ivClose;
    this.ivImg = ivImg;
    this.tvExit = tvExit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainQuitMediaDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainQuitMediaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the view is attached afterwards when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.main_quit_media_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainQuitMediaDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The checks run in a fixed order: cl_content, iv_bg, iv_btn, iv_close, iv_img, tv_exit,
    // tv_title. id is set before each one, so if iv_btn and tv_exit are both missing, the message
    // names iv_btn.
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other type throws ClassCastException here,
      // before the image and text lookups run.
      ConstraintLayout commonFlRoot = (ConstraintLayout) rootView;

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_btn;
      ImageView ivBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivBtn == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      // Unlike the other IDs, tv_title is read from the com.ralbetec.jalnoren.ad.http R class. The
      // lookup matches whatever ID that class holds.
      id = com.ralbetec.jalnoren.ad.http.R.id.tv_title;
      // The search covers only the views under rootView, so a view with this ID elsewhere is not
      // found and the title counts as missing.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This line is reached only after all seven lookups succeed, so every view passed to the
      // constructor is non-null.
      return new MainQuitMediaDialogBinding((ConstraintLayout) rootView, clContent, commonFlRoot,
          ivBg, ivBtn, ivClose, ivImg, tvExit, tvTitle);
    }
    // The failing id is converted to its full resource name, in the package:id/name form, so the
    // exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
