/*
 * Binds the main_offline_more_title layout, a FrameLayout root with a single TextView, through the
 * same inflate-then-bind path used by the other bindings here.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class MainOfflineMoreTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tv;

  /**
   * Private, so only bind creates instances, and bind does so only after finding tv.
   */
  private MainOfflineMoreTitleBinding(@NonNull FrameLayout rootView, @NonNull TextView tv) {
    this.rootView = rootView;
    this.tv = tv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainOfflineMoreTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainOfflineMoreTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false so that bind gets this layout's root; attachToParent true then
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.main_offline_more_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainOfflineMoreTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With one lookup, a break can only mean tv is missing, so the message always names it.
      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout.
      return new MainOfflineMoreTitleBinding((FrameLayout) rootView, tv);
    }
    // Names the missing id in the exception instead of its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
