/*
 * Binds the common_layout_line_item_view layout, a ConstraintLayout row whose children include a
 * Barrier, three Groups, two ImageViews, a SwitchView and three FixHeightTextViews. The inflate
 * overloads create the unattached root and pass it to bind. bind checks ten ids in declaration
 * order and builds the binding only if all are found. Barrier and Group are ConstraintLayout
 * helper views, so they are looked up by id like ordinary children.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.android.modulebase.library.widget.SwitchView;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class CommonLayoutLineItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  /**
   * In ConstraintLayout a Group applies its visibility to every view it references, so setting the
   * visibility of one of these three groups shows or hides several children at once.
   */
  @NonNull
  public final Group groupOnlyText;

  @NonNull
  public final Group groupSwitch;

  @NonNull
  public final Group groupTextArrow;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final SwitchView sv;

  @NonNull
  public final FixHeightTextView tvEndText;

  @NonNull
  public final FixHeightTextView tvOnlyText;

  @NonNull
  public final FixHeightTextView tvStartText;

  private CommonLayoutLineItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull Group groupOnlyText, @NonNull Group groupSwitch,
      @NonNull Group groupTextArrow, @NonNull ImageView iv, @NonNull ImageView ivArrow,
      @NonNull SwitchView sv, @NonNull FixHeightTextView tvEndText,
      @NonNull FixHeightTextView tvOnlyText, @NonNull FixHeightTextView tvStartText) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.groupOnlyText = groupOnlyText;
    this.groupSwitch = groupSwitch;
    this.groupTextArrow = groupTextArrow;
    this.iv = iv;
    this.ivArrow = ivArrow;
    this.sv = sv;
    this.tvEndText = tvEndText;
    this.tvOnlyText = tvOnlyText;
    this.tvStartText = tvStartText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLayoutLineItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLayoutLineItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the row root is returned and bind can cast it. addView
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.common_layout_line_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLayoutLineItemViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // Ten lookups run from barrier through tv_start_text. The first that returns null ends the
    // search and is the one named in the exception.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.group_only_text;
      Group groupOnlyText = ViewBindings.findChildViewById(rootView, id);
      if (groupOnlyText == null) {
        break missingId;
      }

      id = R.id.group_switch;
      Group groupSwitch = ViewBindings.findChildViewById(rootView, id);
      if (groupSwitch == null) {
        break missingId;
      }

      id = R.id.group_text_arrow;
      Group groupTextArrow = ViewBindings.findChildViewById(rootView, id);
      if (groupTextArrow == null) {
        break missingId;
      }

      // R.id.iv is the same resource id used by the park-entrance binding. findChildViewById
      // searches only under this root, so the two layouts do not pick up each other's views.
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.sv;
      SwitchView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      id = R.id.tv_end_text;
      FixHeightTextView tvEndText = ViewBindings.findChildViewById(rootView, id);
      if (tvEndText == null) {
        break missingId;
      }

      id = R.id.tv_only_text;
      FixHeightTextView tvOnlyText = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlyText == null) {
        break missingId;
      }

      id = R.id.tv_start_text;
      FixHeightTextView tvStartText = ViewBindings.findChildViewById(rootView, id);
      if (tvStartText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after every child was found. A root of any other
      // type throws ClassCastException here.
      return new CommonLayoutLineItemViewBinding((ConstraintLayout) rootView, barrier,
          groupOnlyText, groupSwitch, groupTextArrow, iv, ivArrow, sv, tvEndText, tvOnlyText,
          tvStartText);
    }
    // getResourceName turns the int into a readable name. It throws Resources.NotFoundException if
    // id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
