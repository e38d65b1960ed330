/*
 * Binds the common_dialog_loading layout, a ConstraintLayout root, to two required children: an
 * ImageView and a LinearLayout. inflate builds the tree and delegates to bind. bind looks up both
 * children by id and throws a NullPointerException naming the first one it fails to find.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class CommonDialogLoadingBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout, so it must be the layout's top-level view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView downloadIvBuffering;

  @NonNull
  public final LinearLayout llAgeSelect;

  private CommonDialogLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView downloadIvBuffering, @NonNull LinearLayout llAgeSelect) {
    this.rootView = rootView;
    this.downloadIvBuffering = downloadIvBuffering;
    this.llAgeSelect = llAgeSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the layout root that bind expects.
    View root = inflater.inflate(R.layout.common_dialog_loading, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogLoadingBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the first required view not found.
    int id;
    // If download_iv_buffering is missing, the break happens with id still equal to it and
    // ll_age_select is never looked up.
    missingId: {
      id = R.id.download_iv_buffering;
      ImageView downloadIvBuffering = ViewBindings.findChildViewById(rootView, id);
      if (downloadIvBuffering == null) {
        break missingId;
      }

      id = R.id.ll_age_select;
      LinearLayout llAgeSelect = ViewBindings.findChildViewById(rootView, id);
      if (llAgeSelect == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast fails with ClassCastException if the root is not a
      // ConstraintLayout.
      return new CommonDialogLoadingBinding((ConstraintLayout) rootView, downloadIvBuffering,
          llAgeSelect);
    }
    // Names the missing id in the exception message instead of reporting only its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
