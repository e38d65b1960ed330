/*
 * Wraps layout_custom_snackbar, whose root is a CustomSnackBarView and which exposes no child
 * views. bind only rejects null and casts. inflate creates the tree detached, optionally adds it
 * to the parent, and delegates to bind.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.weaknet.snackbar.CustomSnackBarView;

public final class LayoutCustomSnackbarBinding implements ViewBinding {
  @NonNull
  private final CustomSnackBarView rootView;

  private LayoutCustomSnackbarBinding(@NonNull CustomSnackBarView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CustomSnackBarView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; with attachToParent true the root is added below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_custom_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomSnackbarBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at run time, so null is rejected explicitly with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookups are made; a root of any other class than CustomSnackBarView throws
    // ClassCastException here.
    return new LayoutCustomSnackbarBinding((CustomSnackBarView) rootView);
  }
}
