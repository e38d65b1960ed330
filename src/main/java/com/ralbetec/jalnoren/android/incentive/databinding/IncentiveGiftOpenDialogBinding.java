/*
 * Binds the views of the incentive_gift_open_dialog layout to typed final fields, so callers can
 * reach them without doing their own lookups. A caller either inflates the layout through one of
 * the inflate overloads, which then hand the root to bind, or passes an already inflated root
 * straight to bind. bind looks up twenty child views by id in a fixed order and throws at the
 * first one that is absent. If all are found, it builds one instance holding the root
 * RelativeLayout and every child. The instance keeps no other state, and its fields never change
 * after construction.
 */
package com.ralbetec.jalnoren.android.incentive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.ralbetec.jalnoren.android.incentive.R;

public final class IncentiveGiftOpenDialogBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot; bind casts the view it was given to
   * RelativeLayout to fill it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flPropertyCenter;

  @NonNull
  public final FrameLayout flPropertyEnd;

  @NonNull
  public final FrameLayout flPropertyStart;

  @NonNull
  public final ImageView giftCenter;

  @NonNull
  public final ImageView giftEnd;

  @NonNull
  public final SVGAImageView giftOpen;

  @NonNull
  public final SVGAImageView giftOpenFirework;

  @NonNull
  public final ImageView giftStart;

  @NonNull
  public final SVGAImageView giftWaitToOpen;

  @NonNull
  public final ImageView ivGuideOpen;

  @NonNull
  public final SVGAImageView lightGiftCenter;

  @NonNull
  public final SVGAImageView lightGiftEnd;

  @NonNull
  public final SVGAImageView lightGiftStart;

  @NonNull
  public final LinearLayout llShowGift;

  @NonNull
  public final RelativeLayout partGiftWaitToOpen;

  @NonNull
  public final FrameLayout partOpenGift;

  @NonNull
  public final View shadowBg;

  @NonNull
  public final View spaceGiftShow;

  @NonNull
  public final View spaceMoveTargetAfter;

  @NonNull
  public final View spaceMoveTargetBefore;

  private IncentiveGiftOpenDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flPropertyCenter, @NonNull FrameLayout flPropertyEnd,
      @NonNull FrameLayout flPropertyStart, @NonNull ImageView giftCenter,
      @NonNull ImageView giftEnd, @NonNull SVGAImageView giftOpen,
      @NonNull SVGAImageView giftOpenFirework, @NonNull ImageView giftStart,
      @NonNull SVGAImageView giftWaitToOpen, @NonNull ImageView ivGuideOpen,
      @NonNull SVGAImageView lightGiftCenter, @NonNull SVGAImageView lightGiftEnd,
      @NonNull SVGAImageView lightGiftStart, @NonNull LinearLayout llShowGift,
      @NonNull RelativeLayout partGiftWaitToOpen, @NonNull FrameLayout partOpenGift,
      @NonNull View shadowBg, @NonNull View spaceGiftShow, @NonNull View spaceMoveTargetAfter,
      @NonNull View spaceMoveTargetBefore) {
    this.rootView = rootView;
    this.flPropertyCenter = flPropertyCenter;
    this.flPropertyEnd = flPropertyEnd;
    this.flPropertyStart = flPropertyStart;
    this.giftCenter = giftCenter;
    this.giftEnd = giftEnd;
    this.giftOpen = giftOpen;
    this.giftOpenFirework = giftOpenFirework;
    this.giftStart = giftStart;
    this.giftWaitToOpen = giftWaitToOpen;
    this.ivGuideOpen = ivGuideOpen;
    this.lightGiftCenter = lightGiftCenter;
    this.lightGiftEnd = lightGiftEnd;
    this.lightGiftStart = lightGiftStart;
    this.llShowGift = llShowGift;
    this.partGiftWaitToOpen = partGiftWaitToOpen;
    this.partOpenGift = partOpenGift;
    this.shadowBg = shadowBg;
    this.spaceGiftShow = spaceGiftShow;
    this.spaceMoveTargetAfter = spaceMoveTargetAfter;
    this.spaceMoveTargetBefore = spaceMoveTargetBefore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object that was handed to bind, not a copy, so attaching or removing it
    // changes the caller's hierarchy directly.
    return rootView;
  }

  @NonNull
  public static IncentiveGiftOpenDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent: the root gets no layout params from a container
    // and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncentiveGiftOpenDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so the parent still
    // supplies layout params for the root while the attach happens explicitly below.
    View root = inflater.inflate(R.layout.incentive_gift_open_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly; with a null parent this line throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so a missing-view exception comes after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static IncentiveGiftOpenDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id into id before searching, and any null breaks out of this block,
    // so falling out always leaves id set to the first view that could not be found. For example,
    // if fl_property_center is found but fl_property_end is not, the break happens with id equal
    // to R.id.fl_property_end and no later lookup runs.
    missingId: {
      id = R.id.fl_property_center;
      // findChildViewById searches below rootView and returns null when no view carries the id;
      // the result is assigned to the declared widget type, so a view of another class under that
      // id throws ClassCastException instead.
      FrameLayout flPropertyCenter = ViewBindings.findChildViewById(rootView, id);
      if (flPropertyCenter == null) {
        break missingId;
      }

      id = R.id.fl_property_end;
      FrameLayout flPropertyEnd = ViewBindings.findChildViewById(rootView, id);
      if (flPropertyEnd == null) {
        break missingId;
      }

      id = R.id.fl_property_start;
      FrameLayout flPropertyStart = ViewBindings.findChildViewById(rootView, id);
      if (flPropertyStart == null) {
        break missingId;
      }

      id = R.id.gift_center;
      ImageView giftCenter = ViewBindings.findChildViewById(rootView, id);
      if (giftCenter == null) {
        break missingId;
      }

      id = R.id.gift_end;
      ImageView giftEnd = ViewBindings.findChildViewById(rootView, id);
      if (giftEnd == null) {
        break missingId;
      }

      id = R.id.gift_open;
      SVGAImageView giftOpen = ViewBindings.findChildViewById(rootView, id);
      if (giftOpen == null) {
        break missingId;
      }

      id = R.id.gift_open_firework;
      SVGAImageView giftOpenFirework = ViewBindings.findChildViewById(rootView, id);
      if (giftOpenFirework == null) {
        break missingId;
      }

      id = R.id.gift_start;
      ImageView giftStart = ViewBindings.findChildViewById(rootView, id);
      if (giftStart == null) {
        break missingId;
      }

      id = R.id.gift_wait_to_open;
      SVGAImageView giftWaitToOpen = ViewBindings.findChildViewById(rootView, id);
      if (giftWaitToOpen == null) {
        break missingId;
      }

      id = R.id.iv_guide_open;
      ImageView ivGuideOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideOpen == null) {
        break missingId;
      }

      id = R.id.light_gift_center;
      SVGAImageView lightGiftCenter = ViewBindings.findChildViewById(rootView, id);
      if (lightGiftCenter == null) {
        break missingId;
      }

      id = R.id.light_gift_end;
      SVGAImageView lightGiftEnd = ViewBindings.findChildViewById(rootView, id);
      if (lightGiftEnd == null) {
        break missingId;
      }

      id = R.id.light_gift_start;
      SVGAImageView lightGiftStart = ViewBindings.findChildViewById(rootView, id);
      if (lightGiftStart == null) {
        break missingId;
      }

      id = R.id.ll_show_gift;
      LinearLayout llShowGift = ViewBindings.findChildViewById(rootView, id);
      if (llShowGift == null) {
        break missingId;
      }

      id = R.id.part_gift_wait_to_open;
      RelativeLayout partGiftWaitToOpen = ViewBindings.findChildViewById(rootView, id);
      if (partGiftWaitToOpen == null) {
        break missingId;
      }

      id = R.id.part_open_gift;
      FrameLayout partOpenGift = ViewBindings.findChildViewById(rootView, id);
      if (partOpenGift == null) {
        break missingId;
      }

      id = R.id.shadow_bg;
      View shadowBg = ViewBindings.findChildViewById(rootView, id);
      if (shadowBg == null) {
        break missingId;
      }

      id = R.id.space_gift_show;
      View spaceGiftShow = ViewBindings.findChildViewById(rootView, id);
      if (spaceGiftShow == null) {
        break missingId;
      }

      id = R.id.space_move_target_after;
      View spaceMoveTargetAfter = ViewBindings.findChildViewById(rootView, id);
      if (spaceMoveTargetAfter == null) {
        break missingId;
      }

      id = R.id.space_move_target_before;
      View spaceMoveTargetBefore = ViewBindings.findChildViewById(rootView, id);
      if (spaceMoveTargetBefore == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned a view. The cast requires the layout's root
      // to be a RelativeLayout; a different root type throws ClassCastException here, after the
      // lookups have run.
      return new IncentiveGiftOpenDialogBinding((RelativeLayout) rootView, flPropertyCenter,
          flPropertyEnd, flPropertyStart, giftCenter, giftEnd, giftOpen, giftOpenFirework,
          giftStart, giftWaitToOpen, ivGuideOpen, lightGiftCenter, lightGiftEnd, lightGiftStart,
          llShowGift, partGiftWaitToOpen, partOpenGift, shadowBg, spaceGiftShow,
          spaceMoveTargetAfter, spaceMoveTargetBefore);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:type/entry, so the message names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so code that inflates or binds this layout sees that type
    // when one of the required views is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
