/*
 * Binds the replaceable_view_tab_textview layout, whose root is itself the tab TextView. getRoot
 * and tvTab therefore refer to the same view, and no child lookup is needed.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.base.R;

public final class ReplaceableViewTabTextviewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTab;

  private ReplaceableViewTabTextviewBinding(@NonNull TextView rootView, @NonNull TextView tvTab) {
    this.rootView = rootView;
    this.tvTab = tvTab;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplaceableViewTabTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplaceableViewTabTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; the inflater never attaches, and the check below
    // needs a non-null parent when attaching is requested.
    View root = inflater.inflate(R.layout.replaceable_view_tab_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplaceableViewTabTextviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvTab is the root cast again, not a child view; a root that is not a TextView throws
    // ClassCastException.
    TextView tvTab = (TextView) rootView;
    return new ReplaceableViewTabTextviewBinding((TextView) rootView, tvTab);
  }
}
