/*
 * Binds the include_off_shelf_layout root and its single child, ivBackOffShelf, to typed final
 * fields. inflate builds the layout and hands the root to bind, or bind can be called on a root
 * inflated elsewhere. bind requires both the iv_back_off_shelf child and a FrameLayout root.
 * Otherwise it throws before any instance is created.
 */
package com.ralbetec.jalnoren.android.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.account.R;

@SuppressWarnings("ALL")
public final class IncludeOffShelfLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBackOffShelf;

  private IncludeOffShelfLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBackOffShelf) {
    this.rootView = rootView;
    this.ivBackOffShelf = ivBackOffShelf;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeOffShelfLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeOffShelfLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater. parent only supplies layout params, and addView
    // attaches it only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.include_off_shelf_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeOffShelfLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id, reported if that view is missing.
    int id;
    // With a single lookup, a break here always means iv_back_off_shelf was not found. The message
    // then names that id in package:id/iv_back_off_shelf form.
    missingId: {
      id = R.id.iv_back_off_shelf;
      ImageView ivBackOffShelf = ViewBindings.findChildViewById(rootView, id);
      if (ivBackOffShelf == null) {
        break missingId;
      }

      // The cast runs only after the child is found, so a missing child is reported before a wrong
      // root type.
      return new IncludeOffShelfLayoutBinding((FrameLayout) rootView, ivBackOffShelf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
