/*
 * Holds typed references to the views of the time-setting dialog layout, with its FrameLayout root
 * kept apart for getRoot. Both inflate methods end in bind, and callers may also call bind on a
 * view tree they already have. bind looks up each required ID in a fixed order and builds the
 * object only when all are found. The first absent ID stops the search and is reported by resource
 * name in a NullPointerException.
 */
package com.ralbetec.jalnoren.android.mytab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class MyTabDialogTimeSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ImageView ivIncrease;

  @NonNull
  public final ImageView ivReduce;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final Space spaceRefer;

  @NonNull
  public final Space spaceReferStart;

  @NonNull
  public final FixHeightTextView tvCancel;

  @NonNull
  public final FixHeightTextView tvConfirm;

  @NonNull
  public final FixHeightTextView tvItem;

  @NonNull
  public final FixHeightTextView tvMax;

  @NonNull
  public final FixHeightTextView tvMin;

  @NonNull
  public final FixHeightTextView tvSubtitle;

  @NonNull
  public final FixHeightTextView tvTitle;

  @NonNull
  public final FixHeightTextView tvUnit;

  @NonNull
  public final View viewContentBg;

  /**
   * Private, so instances come only from bind, which reaches this constructor only after every
   * lookup has returned non-null.
   */
  private MyTabDialogTimeSettingBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull FrameLayout flRoot,
      @NonNull ImageView ivIncrease, @NonNull ImageView ivReduce, @NonNull LinearLayout llItem,
      @NonNull SeekBar seekbar, @NonNull Space spaceRefer, @NonNull Space spaceReferStart,
      @NonNull FixHeightTextView tvCancel, @NonNull FixHeightTextView tvConfirm,
      @NonNull FixHeightTextView tvItem, @NonNull FixHeightTextView tvMax,
      @NonNull FixHeightTextView tvMin, @NonNull FixHeightTextView tvSubtitle,
      @NonNull FixHeightTextView tvTitle, @NonNull FixHeightTextView tvUnit,
      @NonNull View viewContentBg) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.flRoot = flRoot;
    this.ivIncrease = ivIncrease;
    this.ivReduce = ivReduce;
    this.llItem = llItem;
    this.seekbar = seekbar;
    this.spaceRefer = spaceRefer;
    this.spaceReferStart = spaceReferStart;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvItem = tvItem;
    this.tvMax = tvMax;
    this.tvMin = tvMin;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
    this.viewContentBg = viewContentBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyTabDialogTimeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, so no parent supplies layout params when the root is
    // inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyTabDialogTimeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that root is the layout's own root, not the
    // parent, and bind receives the right view. The parent, if given, still supplies layout
    // params. attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.my_tab_dialog_time_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTabDialogTimeSettingBinding bind(@NonNull View rootView) {
    // Always holds the ID of the lookup just tried, so a break out of the labeled block leaves it
    // naming the view that was absent.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so only one ID is ever
      // reported: if both tv_max and tv_min are absent, the message names tv_max.
      id = R.id.cl_content;
      // findChildViewById searches below the root view and returns null when no view carries the
      // ID.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after cl_content has
      // already been found.
      FrameLayout flRoot = (FrameLayout) rootView;

      id = R.id.iv_increase;
      ImageView ivIncrease = ViewBindings.findChildViewById(rootView, id);
      if (ivIncrease == null) {
        break missingId;
      }

      id = R.id.iv_reduce;
      ImageView ivReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivReduce == null) {
        break missingId;
      }

      id = R.id.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.space_refer;
      Space spaceRefer = ViewBindings.findChildViewById(rootView, id);
      if (spaceRefer == null) {
        break missingId;
      }

      id = R.id.space_refer_start;
      Space spaceReferStart = ViewBindings.findChildViewById(rootView, id);
      if (spaceReferStart == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      FixHeightTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      FixHeightTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_item;
      FixHeightTextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      id = R.id.tv_max;
      FixHeightTextView tvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tv_min;
      FixHeightTextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      FixHeightTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FixHeightTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      FixHeightTextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.view_content_bg;
      View viewContentBg = ViewBindings.findChildViewById(rootView, id);
      if (viewContentBg == null) {
        break missingId;
      }

      return new MyTabDialogTimeSettingBinding((FrameLayout) rootView, clContent, flRoot, ivIncrease,
          ivReduce, llItem, seekbar, spaceRefer, spaceReferStart, tvCancel, tvConfirm, tvItem,
          tvMax, tvMin, tvSubtitle, tvTitle, tvUnit, viewContentBg);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message names
    // the view as it appears in resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
