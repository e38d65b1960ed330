/*
 * Binds the page_item_header layout: a ConstraintLayout root plus six required children, which are
 * a Barrier, a SubjectDetailInteractionWidget, two Space views and two FixHeightTextView fields.
 * inflate builds the view tree and hands it to bind. bind looks up each child by id in a fixed
 * order and constructs the binding only once all six are found. When a lookup returns null, the
 * search stops and that id's resource name goes into the exception message, so the error names the
 * view the layout lacks.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.widget.SubjectDetailInteractionWidget;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class PageItemHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierTitleStart;

  @NonNull
  public final SubjectDetailInteractionWidget ivTopDecoration;

  @NonNull
  public final Space spaceIvStart;

  @NonNull
  public final Space spaceStart;

  @NonNull
  public final FixHeightTextView tvTitle;

  @NonNull
  public final FixHeightTextView tvTitleHolder;

  /**
   * Only bind calls this, after every view has been found, so each public field is non-null for
   * the life of the binding.
   */
  private PageItemHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierTitleStart, @NonNull SubjectDetailInteractionWidget ivTopDecoration,
      @NonNull Space spaceIvStart, @NonNull Space spaceStart, @NonNull FixHeightTextView tvTitle,
      @NonNull FixHeightTextView tvTitleHolder) {
    this.rootView = rootView;
    this.barrierTitleStart = barrierTitleStart;
    this.ivTopDecoration = ivTopDecoration;
    this.spaceIvStart = spaceIvStart;
    this.spaceStart = spaceStart;
    this.tvTitle = tvTitle;
    this.tvTitleHolder = tvTitleHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the addView call below rather than by the inflater; a non-null parent
    // still shapes the root's layout params.
    View root = inflater.inflate(R.layout.page_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageItemHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several views are missing.
      // For example, if both tv_title and tv_title_holder are absent, only tv_title is named.
      id = R.id.barrier_title_start;
      Barrier barrierTitleStart = ViewBindings.findChildViewById(rootView, id);
      if (barrierTitleStart == null) {
        break missingId;
      }

      id = R.id.iv_top_decoration;
      SubjectDetailInteractionWidget ivTopDecoration = ViewBindings.findChildViewById(rootView, id);
      if (ivTopDecoration == null) {
        break missingId;
      }

      id = R.id.space_iv_start;
      Space spaceIvStart = ViewBindings.findChildViewById(rootView, id);
      if (spaceIvStart == null) {
        break missingId;
      }

      id = R.id.space_start;
      Space spaceStart = ViewBindings.findChildViewById(rootView, id);
      if (spaceStart == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FixHeightTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_holder;
      FixHeightTextView tvTitleHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHolder == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new PageItemHeaderBinding((ConstraintLayout) rootView, barrierTitleStart,
          ivTopDecoration, spaceIvStart, spaceStart, tvTitle, tvTitleHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
