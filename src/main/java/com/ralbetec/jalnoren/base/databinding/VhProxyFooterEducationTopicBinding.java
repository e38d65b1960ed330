/*
 * Wraps the FrameLayout root of the vh_proxy_footer_education_topic layout and has no child
 * fields. Each inflate overload ends in bind, which only checks that the view is non-null and
 * casts it, so any View that is not a FrameLayout fails with ClassCastException.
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

public final class VhProxyFooterEducationTopicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private VhProxyFooterEducationTopicBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VhProxyFooterEducationTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VhProxyFooterEducationTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vh_proxy_footer_education_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VhProxyFooterEducationTopicBinding bind(@NonNull View rootView) {
    // NonNull is not enforced at runtime, so this check makes a null argument fail at once with a
    // message naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new VhProxyFooterEducationTopicBinding((FrameLayout) rootView);
  }
}
