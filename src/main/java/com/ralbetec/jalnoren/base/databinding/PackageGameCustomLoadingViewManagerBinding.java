/*
 * Binds the package_game_custom_loading_view_manager layout: a ConstraintLayout root with three
 * image views, a LinearLayout, a Space and two plain views. inflate gives its root to bind. bind
 * finds the seven children in a fixed order, then either returns a binding whose fields are all
 * non-null or throws naming the first id it could not find.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class PackageGameCustomLoadingViewManagerBinding implements ViewBinding {
  /**
   * Kept private; getRoot() hands it out with the ConstraintLayout type that bind casts to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMole2;

  @NonNull
  public final ImageView loadingProgressImageview;

  @NonNull
  public final LinearLayout loadingProgressLayout;

  @NonNull
  public final View progressEnd;

  @NonNull
  public final Space spaceMole;

  @NonNull
  public final ImageView svga1Mole;

  @NonNull
  public final View viewBg;

  private PackageGameCustomLoadingViewManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMole2, @NonNull ImageView loadingProgressImageview,
      @NonNull LinearLayout loadingProgressLayout, @NonNull View progressEnd,
      @NonNull Space spaceMole, @NonNull ImageView svga1Mole, @NonNull View viewBg) {
    this.rootView = rootView;
    this.ivMole2 = ivMole2;
    this.loadingProgressImageview = loadingProgressImageview;
    this.loadingProgressLayout = loadingProgressLayout;
    this.progressEnd = progressEnd;
    this.spaceMole = spaceMole;
    this.svga1Mole = svga1Mole;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackageGameCustomLoadingViewManagerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the layout_ attributes on the XML root are not applied
    // to it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackageGameCustomLoadingViewManagerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as this layout's root. A given parent only
    // supplies layout params until the explicit addView below, which needs it non-null.
    View root = inflater.inflate(R.layout.package_game_custom_loading_view_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackageGameCustomLoadingViewManagerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.iv_mole2;
      ImageView ivMole2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMole2 == null) {
        break missingId;
      }

      id = R.id.loading_progress_imageview;
      ImageView loadingProgressImageview = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressImageview == null) {
        break missingId;
      }

      id = R.id.loading_progress_layout;
      // Only descendants of rootView are searched, and a view with this id that is not a
      // LinearLayout fails the implicit cast.
      LinearLayout loadingProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressLayout == null) {
        break missingId;
      }

      id = R.id.progress_end;
      View progressEnd = ViewBindings.findChildViewById(rootView, id);
      if (progressEnd == null) {
        break missingId;
      }

      id = R.id.space_mole;
      // Typed as android.widget.Space, so a view with this id of any other class fails the
      // implicit cast.
      Space spaceMole = ViewBindings.findChildViewById(rootView, id);
      if (spaceMole == null) {
        break missingId;
      }

      id = R.id.svga1_mole;
      ImageView svga1Mole = ViewBindings.findChildViewById(rootView, id);
      if (svga1Mole == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Reached only if all seven lookups succeed; a root of a type other than ConstraintLayout
      // throws ClassCastException on the cast.
      return new PackageGameCustomLoadingViewManagerBinding((ConstraintLayout) rootView, ivMole2,
          loadingProgressImageview, loadingProgressLayout, progressEnd, spaceMole, svga1Mole,
          viewBg);
    }
    // id is the id at which the block was left. For example, if the first three are found and
    // progress_end is not, R.id.progress_end is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
