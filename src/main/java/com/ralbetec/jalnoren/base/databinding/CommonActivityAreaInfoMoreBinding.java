/*
 * Binds the common_activity_area_info_more layout, whose only field is its own FrameLayout root,
 * so bind does no id lookups and cannot report a missing view.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.base.R;

public final class CommonActivityAreaInfoMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  private CommonActivityAreaInfoMoreBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonActivityAreaInfoMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonActivityAreaInfoMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_activity_area_info_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonActivityAreaInfoMoreBinding bind(@NonNull View rootView) {
    // An explicit null check stands in for the id lookups of the other bindings, so a null root
    // fails with a NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as frameLayout, so both fields hold the same object; a root that is not a
    // FrameLayout throws ClassCastException here.
    FrameLayout frameLayout = (FrameLayout) rootView;

    return new CommonActivityAreaInfoMoreBinding((FrameLayout) rootView, frameLayout);
  }
}
