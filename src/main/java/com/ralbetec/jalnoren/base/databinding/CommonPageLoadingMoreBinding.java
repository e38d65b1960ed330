/*
 * Wraps the common_page_loading_more layout: a FrameLayout root with one required
 * FixHeightTextView, tv. Either inflate overload inflates the layout and then calls bind. bind
 * either returns the binding or throws if tv is absent.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class CommonPageLoadingMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FixHeightTextView tv;

  private CommonPageLoadingMoreBinding(@NonNull FrameLayout rootView,
      @NonNull FixHeightTextView tv) {
    this.rootView = rootView;
    this.tv = tv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonPageLoadingMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonPageLoadingMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent helps build layout params but is not attached to here. When attachToParent is true, a
    // null parent makes the addView call throw.
    View root = inflater.inflate(R.layout.common_page_loading_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonPageLoadingMoreBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv;
      FixHeightTextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // Casts to FrameLayout, so a root of any other type passed to bind ends in
      // ClassCastException.
      return new CommonPageLoadingMoreBinding((FrameLayout) rootView, tv);
    }
    // Reached only when the tv lookup returns null, so the message always names tv's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
