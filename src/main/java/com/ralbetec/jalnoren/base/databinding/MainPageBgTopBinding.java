/*
 * Binds the main_page_bg_top layout, rooted in a ConstraintLayout, to two ImageViews, a
 * MeteorBgLayout and two Space views. Both inflate overloads pass the inflated root to bind. bind
 * checks the five ids in a fixed order and builds the binding only when all are present; otherwise
 * it throws with the first missing id's name.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.widget.meteor.MeteorBgLayout;

public final class MainPageBgTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mainBgBottom;

  @NonNull
  public final ImageView mainBgTop;

  @NonNull
  public final MeteorBgLayout meteorView;

  @NonNull
  public final Space spaceEnd;

  @NonNull
  public final Space spaceStart;

  private MainPageBgTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mainBgBottom, @NonNull ImageView mainBgTop,
      @NonNull MeteorBgLayout meteorView, @NonNull Space spaceEnd, @NonNull Space spaceStart) {
    this.rootView = rootView;
    this.mainBgBottom = mainBgBottom;
    this.mainBgTop = mainBgTop;
    this.meteorView = meteorView;
    this.spaceEnd = spaceEnd;
    this.spaceStart = spaceStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPageBgTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent-derived layout params; the caller must place the root
    // in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPageBgTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root for bind, while a non-null
    // parent still provides layout params; attaching is done by addView, which needs that parent.
    View root = inflater.inflate(R.layout.main_page_bg_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPageBgTopBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the view it looks for, so the error path after this block
    // names the view that was missing.
    missingId: {
      id = R.id.main_bg_bottom;
      ImageView mainBgBottom = ViewBindings.findChildViewById(rootView, id);
      if (mainBgBottom == null) {
        break missingId;
      }

      id = R.id.main_bg_top;
      ImageView mainBgTop = ViewBindings.findChildViewById(rootView, id);
      if (mainBgTop == null) {
        break missingId;
      }

      id = R.id.meteor_view;
      // The local's type drives the cast, so if meteor_view is declared in the layout as another
      // class, binding throws ClassCastException rather than returning a wrongly typed view.
      MeteorBgLayout meteorView = ViewBindings.findChildViewById(rootView, id);
      if (meteorView == null) {
        break missingId;
      }

      id = R.id.space_end;
      Space spaceEnd = ViewBindings.findChildViewById(rootView, id);
      if (spaceEnd == null) {
        break missingId;
      }

      id = R.id.space_start;
      Space spaceStart = ViewBindings.findChildViewById(rootView, id);
      if (spaceStart == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new MainPageBgTopBinding((ConstraintLayout) rootView, mainBgBottom, mainBgTop,
          meteorView, spaceEnd, spaceStart);
    }
    // Converts the failing id to its resource name, e.g. one ending in id/space_start, for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
