/*
 * Wraps layout_back_m, whose whole layout is one ImageView that serves as both the root and
 * ivBack. bind performs no child lookups, so it never reports a missing view; it only rejects null
 * and casts.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.base.R;

public final class LayoutBackMBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * The same object as rootView, since bind passes the one cast view for both.
   */
  @NonNull
  public final ImageView ivBack;

  private LayoutBackMBinding(@NonNull ImageView rootView, @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBackMBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBackMBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_back_m, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBackMBinding bind(@NonNull View rootView) {
    // The check runs even though the parameter is annotated @NonNull, because that annotation is
    // not enforced at run time; the exception message is just "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the back image, so it is cast rather than searched for; a root that is
    // not an ImageView throws ClassCastException.
    ImageView iv_back = (ImageView) rootView;

    return new LayoutBackMBinding((ImageView) rootView, iv_back);
  }
}
