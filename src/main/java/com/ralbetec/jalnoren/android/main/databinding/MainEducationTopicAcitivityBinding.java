/*
 * Holds typed references to the views of the main_education_topic_acitivity layout, so callers
 * need no repeated findViewById calls. Both inflate overloads build the view tree and pass it to
 * bind, which looks up each of twelve child views by id in a fixed order and then calls the
 * private constructor. bind can also be used directly on a view inflated elsewhere. A missing
 * child stops binding with a NullPointerException naming that id, and a root that is not a
 * ConstraintLayout fails its cast with a ClassCastException.
 */
package com.ralbetec.jalnoren.android.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.base.widget.EducationTopicInteractionWidget;
import com.ralbetec.jalnoren.base.widget.PressingImageView;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class MainEducationTopicAcitivityBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot, while the child views are public final
   * fields fixed once at bind time.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier and Group are ConstraintLayout helpers, but bind looks them up by id like any other
   * child, so a layout without them also fails to bind.
   */
  @NonNull
  public final Barrier barrierLeftEdge;

  @NonNull
  public final Group groupStamp;

  @NonNull
  public final PressingImageView ivBack;

  @NonNull
  public final ImageView ivDeco;

  @NonNull
  public final EducationTopicInteractionWidget ivStamp;

  @NonNull
  public final FrameLayout loadSirParent;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final Space spaceLeftEdgeRefer;

  @NonNull
  public final Space spaceLoadsirTop;

  @NonNull
  public final Space spaceTitleTopRefer;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final FixHeightTextView tvTitle;

  /**
   * Private so every instance comes from bind, which has already checked that each argument was
   * found and is non-null.
   */
  private MainEducationTopicAcitivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierLeftEdge, @NonNull Group groupStamp,
      @NonNull PressingImageView ivBack, @NonNull ImageView ivDeco,
      @NonNull EducationTopicInteractionWidget ivStamp, @NonNull FrameLayout loadSirParent,
      @NonNull RecyclerView rv, @NonNull Space spaceLeftEdgeRefer, @NonNull Space spaceLoadsirTop,
      @NonNull Space spaceTitleTopRefer, @NonNull Space spaceTop, @NonNull FixHeightTextView tvTitle) {
    this.rootView = rootView;
    this.barrierLeftEdge = barrierLeftEdge;
    this.groupStamp = groupStamp;
    this.ivBack = ivBack;
    this.ivDeco = ivDeco;
    this.ivStamp = ivStamp;
    this.loadSirParent = loadSirParent;
    this.rv = rv;
    this.spaceLeftEdgeRefer = spaceLeftEdgeRefer;
    this.spaceLoadsirTop = spaceLoadsirTop;
    this.spaceTitleTopRefer = spaceTitleTopRefer;
    this.spaceTop = spaceTop;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainEducationTopicAcitivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters from the XML are not applied and
    // the view is left unattached; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainEducationTopicAcitivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself rather than the parent; a given
    // parent only supplies layout parameters. When attachToParent is true, parent must be non-null
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.main_education_topic_acitivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainEducationTopicAcitivityBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // A failed lookup jumps out of this labelled block to the shared error path below, and id
    // still holds the failing resource. Finding all twelve views returns from inside the block
    // instead. Because lookups run in order, only the first missing view is reported.
    missingId: {
      id = R.id.barrier_left_edge;
      Barrier barrierLeftEdge = ViewBindings.findChildViewById(rootView, id);
      if (barrierLeftEdge == null) {
        break missingId;
      }

      id = R.id.group_stamp;
      Group groupStamp = ViewBindings.findChildViewById(rootView, id);
      if (groupStamp == null) {
        break missingId;
      }

      id = R.id.iv_back;
      PressingImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_deco;
      ImageView ivDeco = ViewBindings.findChildViewById(rootView, id);
      if (ivDeco == null) {
        break missingId;
      }

      id = R.id.iv_stamp;
      EducationTopicInteractionWidget ivStamp = ViewBindings.findChildViewById(rootView, id);
      if (ivStamp == null) {
        break missingId;
      }

      id = R.id.load_sir_parent;
      FrameLayout loadSirParent = ViewBindings.findChildViewById(rootView, id);
      if (loadSirParent == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.space_left_edge_refer;
      Space spaceLeftEdgeRefer = ViewBindings.findChildViewById(rootView, id);
      if (spaceLeftEdgeRefer == null) {
        break missingId;
      }

      id = R.id.space_loadsir_top;
      Space spaceLoadsirTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceLoadsirTop == null) {
        break missingId;
      }

      id = R.id.space_title_top_refer;
      Space spaceTitleTopRefer = ViewBindings.findChildViewById(rootView, id);
      if (spaceTitleTopRefer == null) {
        break missingId;
      }

      id = R.id.space_top;
      Space spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FixHeightTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // bind must be given the layout's ConstraintLayout root; any other type throws a
      // ClassCastException here, even after every child was found.
      return new MainEducationTopicAcitivityBinding((ConstraintLayout) rootView, barrierLeftEdge,
          groupStamp, ivBack, ivDeco, ivStamp, loadSirParent, rv, spaceLeftEdgeRefer, spaceLoadsirTop,
          spaceTitleTopRefer, spaceTop, tvTitle);
    }
    // Example: if the layout lacked iv_back, id still equals R.id.iv_back here, and the message is
    // "Missing required view with ID: " followed by that id's package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
