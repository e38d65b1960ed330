/*
 * Wraps the include_account_bg layout, which exposes no child views, only its root through
 * getRoot(). The root must be a FrameLayout. inflate builds the layout and passes the root to
 * bind.
 */
package com.ralbetec.jalnoren.android.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.android.account.R;

@SuppressWarnings("ALL")
public final class IncludeAccountBgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private IncludeAccountBgBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAccountBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAccountBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. Attaching happens only through addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.include_account_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAccountBgBinding bind(@NonNull View rootView) {
    // There are no children to look up, so the only checks are this null test and the cast below.
    // The null test throws NullPointerException with message rootView. The cast throws
    // ClassCastException for any view that is not a FrameLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IncludeAccountBgBinding((FrameLayout) rootView);
  }
}
