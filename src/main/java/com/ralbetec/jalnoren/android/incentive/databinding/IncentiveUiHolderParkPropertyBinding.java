/*
 * Wraps the incentive_ui_holder_park_property layout, whose root is itself an ImageView, so no
 * child lookup is needed and bind never reports a missing view. inflate passes the root to bind,
 * which casts it and stores the same object as both the root and ivProperty.
 */
package com.ralbetec.jalnoren.android.incentive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.android.incentive.R;

public final class IncentiveUiHolderParkPropertyBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivProperty;

  private IncentiveUiHolderParkPropertyBinding(@NonNull ImageView rootView,
      @NonNull ImageView ivProperty) {
    this.rootView = rootView;
    this.ivProperty = ivProperty;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncentiveUiHolderParkPropertyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncentiveUiHolderParkPropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.incentive_ui_holder_park_property, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncentiveUiHolderParkPropertyBinding bind(@NonNull View rootView) {
    // The explicit check is needed because @NonNull is not enforced at run time; a null rootView
    // fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the property image itself, and a root that is not an ImageView throws
    // ClassCastException.
    ImageView ivProperty = (ImageView) rootView;

    return new IncentiveUiHolderParkPropertyBinding((ImageView) rootView, ivProperty);
  }
}
