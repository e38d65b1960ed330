/*
 * Holds typed references to the views of the common_view_holder_media_live layout, so callers
 * reach its buttons, image views, player view and buffering animation without doing their own
 * lookups. A caller either inflates the layout through one of the two inflate methods, which both
 * end in bind, or passes an already inflated view straight to bind. bind looks up every required
 * child and throws if any is absent, so any instance that exists has all fields set. The root is
 * exposed twice, through getRoot and through the public rootView field, and both refer to the same
 * ConstraintLayout.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.ralbetec.android.video.widget.SimpleExoPlayerView;
import com.ralbetec.jalnoren.base.R;

public final class CommonViewHolderMediaLiveBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same object here as in the public rootView field.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final Button btnPause;

  @NonNull
  public final Button btnPause2;

  @NonNull
  public final Button btnPlay2;

  @NonNull
  public final Button btnPrepare;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final View clickView;

  @NonNull
  public final FrameLayout flPlayer;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivScreen;

  @NonNull
  public final SimpleExoPlayerView player;

  /**
   * Same object as rootLayout, because bind passes the cast root view for both constructor
   * arguments.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SVGAImageView svgaBuffering;

  /**
   * Private so that instances only come from bind, which has already checked every argument for
   * null.
   */
  private CommonViewHolderMediaLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnPause, @NonNull Button btnPause2, @NonNull Button btnPlay2,
      @NonNull Button btnPrepare, @NonNull Button btnStart, @NonNull View clickView,
      @NonNull FrameLayout flPlayer, @NonNull ImageView ivBg, @NonNull ImageView ivCover,
      @NonNull ImageView ivPlay, @NonNull ImageView ivScreen, @NonNull SimpleExoPlayerView player,
      @NonNull ConstraintLayout rootView2, @NonNull SVGAImageView svgaBuffering) {
    this.rootLayout = rootView;
    this.btnPause = btnPause;
    this.btnPause2 = btnPause2;
    this.btnPlay2 = btnPlay2;
    this.btnPrepare = btnPrepare;
    this.btnStart = btnStart;
    this.clickView = clickView;
    this.flPlayer = flPlayer;
    this.ivBg = ivBg;
    this.ivCover = ivCover;
    this.ivPlay = ivPlay;
    this.ivScreen = ivScreen;
    this.player = player;
    this.rootView = rootView2;
    this.svgaBuffering = svgaBuffering;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CommonViewHolderMediaLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's XML layout parameters are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonViewHolderMediaLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach here: given true it would return the parent, and bind
    // needs the layout root. Passing parent still lets the inflater build layout parameters for
    // that parent.
    View root = inflater.inflate(R.layout.common_view_holder_media_live, parent, false);
    // A true flag with a null parent fails at addView, so a parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewHolderMediaLiveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before searching, so when a search fails and the block is
    // left, id names the view that was missing. The first absent view in this order is the one
    // reported.
    missingId: {
      id = R.id.btn_pause;
      // findChildViewById searches beneath rootView rather than matching rootView itself.
      Button btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btn_pause2;
      Button btnPause2 = ViewBindings.findChildViewById(rootView, id);
      if (btnPause2 == null) {
        break missingId;
      }

      id = R.id.btn_play2;
      Button btnPlay2 = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay2 == null) {
        break missingId;
      }

      id = R.id.btn_prepare;
      Button btnPrepare = ViewBindings.findChildViewById(rootView, id);
      if (btnPrepare == null) {
        break missingId;
      }

      id = R.id.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.click_view;
      View clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      id = R.id.fl_player;
      FrameLayout flPlayer = ViewBindings.findChildViewById(rootView, id);
      if (flPlayer == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_screen;
      ImageView ivScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivScreen == null) {
        break missingId;
      }

      id = R.id.player;
      SimpleExoPlayerView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      // The root needs no lookup and is cast directly; a root that is not a ConstraintLayout fails
      // with a ClassCastException.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.svga_buffering;
      SVGAImageView svgaBuffering = ViewBindings.findChildViewById(rootView, id);
      if (svgaBuffering == null) {
        break missingId;
      }

      return new CommonViewHolderMediaLiveBinding((ConstraintLayout) rootView, btnPause, btnPause2,
          btnPlay2, btnPrepare, btnStart, clickView, flPlayer, ivBg, ivCover, ivPlay, ivScreen,
          player, rootView2, svgaBuffering);
    }
    // Reached only by a break from the block above; getResourceName turns the failing ID into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
