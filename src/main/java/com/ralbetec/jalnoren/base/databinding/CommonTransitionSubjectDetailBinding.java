/*
 * Binds the subject detail transition layout: a ConstraintLayout root holding a bottom ImageView,
 * an SVGA animation view, a top View and two Space views. Both inflate overloads delegate to bind,
 * which looks up five children in a fixed order. It stops at the first absent one and reports its
 * id. The holder stores the root and the five references and nothing else, and each bind call
 * builds a fresh holder from whatever root it is given.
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

import com.opensource.svgaplayer.SVGAImageView;
import com.ralbetec.jalnoren.base.R;

public final class CommonTransitionSubjectDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBottom;

  /**
   * Typed as SVGAImageView rather than a plain ImageView.
   */
  @NonNull
  public final SVGAImageView ivCoin;

  /**
   * Typed as plain View, unlike ivBottom, so image setters need a cast.
   */
  @NonNull
  public final View ivTop;

  /**
   * Space draws nothing, so these two fields carry only size and position.
   */
  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final Space spaceTop;

  private CommonTransitionSubjectDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBottom, @NonNull SVGAImageView ivCoin, @NonNull View ivTop,
      @NonNull Space spaceBottom, @NonNull Space spaceTop) {
    this.rootView = rootView;
    this.ivBottom = ivBottom;
    this.ivCoin = ivCoin;
    this.ivTop = ivTop;
    this.spaceBottom = spaceBottom;
    this.spaceTop = spaceTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTransitionSubjectDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTransitionSubjectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_transition_subject_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTransitionSubjectDetailBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.iv_bottom;
      ImageView ivBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBottom == null) {
        break missingId;
      }

      id = R.id.iv_coin;
      SVGAImageView ivCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivCoin == null) {
        break missingId;
      }

      id = R.id.iv_top;
      View ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      // Five lookups are chained; with iv_top present but space_bottom absent, id equals
      // R.id.space_bottom when the break leaves the block, and space_top is never looked up.
      id = R.id.space_bottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.space_top;
      Space spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      return new CommonTransitionSubjectDetailBinding((ConstraintLayout) rootView, ivBottom, ivCoin,
          ivTop, spaceBottom, spaceTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
