/*
 * Gives typed access to the nine required children of the common_widget_package_game_loading
 * layout, whose root is a ConstraintLayout. inflate creates the view tree and passes its root to
 * bind. bind walks the ids in a fixed order, stores each child it finds, and at the first absent
 * one leaves the labeled block to throw a NullPointerException carrying that id's resource name.
 * The resulting instance is immutable, so a re-inflated layout needs a new binding.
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

import com.opensource.svgaplayer.SVGAImageView;
import com.ralbetec.jalnoren.base.R;

public final class CommonWidgetPackageGameLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMole2;

  @NonNull
  public final ImageView loadingProgressImageview;

  @NonNull
  public final LinearLayout loadingProgressLayout;

  /**
   * progressEnd and viewBg are typed as plain View, so bind accepts any view class at those two
   * ids.
   */
  @NonNull
  public final View progressEnd;

  @NonNull
  public final Space spaceBottom;

  /**
   * This field is looked up and stored as a plain ImageView, unlike svga2Mole and svga2Star, which
   * bind types as SVGAImageView.
   */
  @NonNull
  public final ImageView svga1Mole;

  @NonNull
  public final SVGAImageView svga2Mole;

  @NonNull
  public final SVGAImageView svga2Star;

  @NonNull
  public final View viewBg;

  private CommonWidgetPackageGameLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMole2, @NonNull ImageView loadingProgressImageview,
      @NonNull LinearLayout loadingProgressLayout, @NonNull View progressEnd,
      @NonNull Space spaceBottom, @NonNull ImageView svga1Mole, @NonNull SVGAImageView svga2Mole,
      @NonNull SVGAImageView svga2Star, @NonNull View viewBg) {
    this.rootView = rootView;
    this.ivMole2 = ivMole2;
    this.loadingProgressImageview = loadingProgressImageview;
    this.loadingProgressLayout = loadingProgressLayout;
    this.progressEnd = progressEnd;
    this.spaceBottom = spaceBottom;
    this.svga1Mole = svga1Mole;
    this.svga2Mole = svga2Mole;
    this.svga2Star = svga2Star;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonWidgetPackageGameLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonWidgetPackageGameLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to resolve layout parameters, and attaching happens separately
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.common_widget_package_game_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonWidgetPackageGameLoadingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // For example, if space_bottom is absent, iv_mole2 through progress_end resolve, then id is
    // set to R.id.space_bottom and the null check breaks out. The message names space_bottom, and
    // svga1_mole, svga2_mole, svga2_star and view_bg are never looked up.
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
      // findChildViewById is generic, so the assignment to the declared type is a cast. A view of
      // another class at this id throws ClassCastException here instead of the missing-view
      // exception.
      LinearLayout loadingProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressLayout == null) {
        break missingId;
      }

      id = R.id.progress_end;
      View progressEnd = ViewBindings.findChildViewById(rootView, id);
      if (progressEnd == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.svga1_mole;
      ImageView svga1Mole = ViewBindings.findChildViewById(rootView, id);
      if (svga1Mole == null) {
        break missingId;
      }

      id = R.id.svga2_mole;
      SVGAImageView svga2Mole = ViewBindings.findChildViewById(rootView, id);
      if (svga2Mole == null) {
        break missingId;
      }

      id = R.id.svga2_star;
      SVGAImageView svga2Star = ViewBindings.findChildViewById(rootView, id);
      if (svga2Star == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The root is cast rather than looked up by id, so bind requires a ConstraintLayout root and
      // throws ClassCastException otherwise.
      return new CommonWidgetPackageGameLoadingBinding((ConstraintLayout) rootView, ivMole2,
          loadingProgressImageview, loadingProgressLayout, progressEnd, spaceBottom, svga1Mole,
          svga2Mole, svga2Star, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
