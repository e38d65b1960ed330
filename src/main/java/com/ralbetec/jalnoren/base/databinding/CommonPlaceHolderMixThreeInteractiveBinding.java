/*
 * Wraps the common_place_holder_mix_three_interactive layout: a ConstraintLayout root holding one
 * required InteractiveImgView with id interactive. The inflate methods inflate the layout and
 * delegate to bind. bind resolves that single child and returns a binding, or throws when the
 * child cannot be found.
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
import com.ralbetec.jalnoren.base.widget.banner.InteractiveImgView;

public final class CommonPlaceHolderMixThreeInteractiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Its declared type is InteractiveImgView, so the lookup in bind must return a view of that
   * class at this id.
   */
  @NonNull
  public final InteractiveImgView interactive;

  private CommonPlaceHolderMixThreeInteractiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull InteractiveImgView interactive) {
    this.rootView = rootView;
    this.interactive = interactive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonPlaceHolderMixThreeInteractiveBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonPlaceHolderMixThreeInteractiveBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only supplies layout params. When attachToParent
    // is set, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.common_place_holder_mix_three_interactive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonPlaceHolderMixThreeInteractiveBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.interactive;
      InteractiveImgView interactive = ViewBindings.findChildViewById(rootView, id);
      if (interactive == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another type passed to bind throws ClassCastException
      // here.
      return new CommonPlaceHolderMixThreeInteractiveBinding((ConstraintLayout) rootView,
          interactive);
    }
    // Only the interactive id is checked, so a failed bind always reports that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
