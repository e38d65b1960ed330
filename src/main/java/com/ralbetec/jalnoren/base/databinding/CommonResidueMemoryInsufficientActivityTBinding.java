/*
 * Binds a screen with a title, one text line and an action text to typed fields, for a layout
 * whose root is a LinearLayout. inflate creates the tree and passes its root to bind. bind checks
 * the three ids in turn and builds the binding only when all of them are present; otherwise it
 * throws a NullPointerException naming the first missing id.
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

public final class CommonResidueMemoryInsufficientActivityTBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvResidueMemoryInsufficientAction;

  @NonNull
  public final TextView tvText1;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holds references only, and all of them are final, so one binding always maps to the same three
   * views.
   */
  private CommonResidueMemoryInsufficientActivityTBinding(@NonNull LinearLayout rootView,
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
  public static CommonResidueMemoryInsufficientActivityTBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonResidueMemoryInsufficientActivityTBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here, and attaching happens separately below. A
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.common_residue_memory_insufficient_activity_t, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonResidueMemoryInsufficientActivityTBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // The checks run in the order action, text_1, title, which fixes which id the error names when
    // several are absent.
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

      // The cast requires the given root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new CommonResidueMemoryInsufficientActivityTBinding((LinearLayout) rootView,
          tvResidueMemoryInsufficientAction, tvText1, tvTitle);
    }
    // id holds the last value assigned before the break, which is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
