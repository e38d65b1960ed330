/*
 * Wraps the common_residue_memory_insufficient_activity layout, a LinearLayout root with three
 * required TextViews. Both inflate overloads inflate the layout and then call bind. bind checks
 * tv_residue_memory_insufficient_action, tv_text_1 and tv_title in that order and returns a
 * binding only when all three are present. Otherwise it throws and names the first one missing.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class CommonResidueMemoryInsufficientActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvResidueMemoryInsufficientAction;

  @NonNull
  public final TextView tvText1;

  @NonNull
  public final TextView tvTitle;

  private CommonResidueMemoryInsufficientActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvResidueMemoryInsufficientAction, @NonNull TextView tvText1,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvResidueMemoryInsufficientAction = tvResidueMemoryInsufficientAction;
    this.tvText1 = tvText1;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonResidueMemoryInsufficientActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonResidueMemoryInsufficientActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params for parent without
    // adding it. The optional add below needs a non-null parent.
    View root = inflater.inflate(R.layout.common_residue_memory_insufficient_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonResidueMemoryInsufficientActivityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The three lookups run in field order, and any null exits the block with id left on that
    // view. The checks after it are skipped.
    missingId: {
      id = R.id.tv_residue_memory_insufficient_action;
      TextView tvResidueMemoryInsufficientAction = ViewBindings.findChildViewById(rootView, id);
      if (tvResidueMemoryInsufficientAction == null) {
        break missingId;
      }

      id = R.id.tv_text_1;
      TextView tvText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvText1 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs a LinearLayout as the layout's top element; a root of another type throws
      // ClassCastException.
      return new CommonResidueMemoryInsufficientActivityBinding((LinearLayout) rootView,
          tvResidueMemoryInsufficientAction, tvText1, tvTitle);
    }
    // Example: if the action view and tv_text_1 are found but tv_title is not, id is
    // R.id.tv_title. The message names that resource, and no earlier view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
