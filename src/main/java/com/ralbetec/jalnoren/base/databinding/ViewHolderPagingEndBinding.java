/*
 * Wraps the FrameLayout root of the view_holder_paging_end layout and binds no children. inflate
 * creates the view and bind wraps it. bind rejects null with a NullPointerException naming
 * rootView, and the cast rejects any root that is not a FrameLayout.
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

public final class ViewHolderPagingEndBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ViewHolderPagingEndBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderPagingEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderPagingEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView call below, so a non-null parent here only contributes
    // layout params to the root.
    View root = inflater.inflate(R.layout.view_holder_paging_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderPagingEndBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewHolderPagingEndBinding((FrameLayout) rootView);
  }
}
