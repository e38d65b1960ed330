/*
 * Gives typed access to the views of the common_ativity_dialog_example layout. inflate builds the
 * layout and passes its root to bind. bind looks up the required dialog_view child by ID and
 * returns a binding, or throws NullPointerException naming that ID when the child is absent.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class CommonAtivityDialogExampleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ConstraintLayout dialogView;

  /**
   * This is the same object that getRoot returns, because bind passes the cast root view as both
   * the first and the third constructor argument.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private CommonAtivityDialogExampleBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ConstraintLayout dialogView, @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.dialogView = dialogView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static CommonAtivityDialogExampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonAtivityDialogExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached; the explicit addView below does any attaching and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.common_ativity_dialog_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonAtivityDialogExampleBinding bind(@NonNull View rootView) {
    // Resolve the required child; if it is missing, report its ID.
    int id;
    missingId: {
      id = R.id.dialog_view;
      ConstraintLayout dialogView = ViewBindings.findChildViewById(rootView, id);
      if (dialogView == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a missing dialog_view is reported before a root that
      // is not a ConstraintLayout can throw ClassCastException.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      return new CommonAtivityDialogExampleBinding((ConstraintLayout) rootView, dialogView,
          rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
