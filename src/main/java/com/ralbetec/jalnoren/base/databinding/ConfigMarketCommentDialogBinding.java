/*
 * Binds the market comment dialog: a LinearLayout root with a head image, a content FrameLayout,
 * two close images and three included sub-layouts for star rating, feedback and going to the
 * market. bind resolves the plain views first. For each include it then finds the include's root
 * and delegates to that sub-layout's own bind, so the dialog binding holds nested binding objects
 * rather than raw views. A missing view at either level throws a NullPointerException naming its
 * id. No method here shows or hides the sub-layouts.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class ConfigMarketCommentDialogBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root returned by getRoot, taken in bind by a cast rather than a lookup.
   */
  @NonNull
  public final LinearLayout clRoot;

  @NonNull
  public final ImageView commentDialogHead;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCloseIndex3;

  /**
   * Nested binding for the included feedback layout. Its own fields reach the input box, the star
   * widget and the commit button.
   */
  @NonNull
  public final ConfigMarketCommentFeedbackLayoutBinding layoutFeedback;

  @NonNull
  public final ConfigMarketCommentGotoMarketLayoutBinding layoutGotoMarket;

  @NonNull
  public final ConfigMarketCommentStartLayoutBinding layoutStar;

  private ConfigMarketCommentDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clRoot, @NonNull ImageView commentDialogHead,
      @NonNull FrameLayout flContent, @NonNull ImageView ivClose,
      @NonNull ImageView ivCloseIndex3, @NonNull ConfigMarketCommentFeedbackLayoutBinding layoutFeedback,
      @NonNull ConfigMarketCommentGotoMarketLayoutBinding layoutGotoMarket,
      @NonNull ConfigMarketCommentStartLayoutBinding layoutStar) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.commentDialogHead = commentDialogHead;
    this.flContent = flContent;
    this.ivClose = ivClose;
    this.ivCloseIndex3 = ivCloseIndex3;
    this.layoutFeedback = layoutFeedback;
    this.layoutGotoMarket = layoutGotoMarket;
    this.layoutStar = layoutStar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigMarketCommentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigMarketCommentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.config_market_comment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigMarketCommentDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // findChildViewById searches only below rootView and never matches the root itself, so the
      // root is cast directly. A root that is not a LinearLayout throws ClassCastException here,
      // before any id is checked.
      LinearLayout clRoot = (LinearLayout) rootView;

      id = R.id.comment_dialog_head;
      ImageView commentDialogHead = ViewBindings.findChildViewById(rootView, id);
      if (commentDialogHead == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_close_index3;
      ImageView ivCloseIndex3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseIndex3 == null) {
        break missingId;
      }

      // Each include is found as a plain View, because only its root is needed to hand to the
      // nested bind.
      id = R.id.layout_feedback;
      View layoutFeedback = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedback == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException if a view inside the include is
      // missing. In that case the later ids here, such as layout_goto_market, are never checked,
      // and the message names an id from the sub-layout.
      ConfigMarketCommentFeedbackLayoutBinding binding_layoutFeedback = ConfigMarketCommentFeedbackLayoutBinding.bind(layoutFeedback);

      id = R.id.layout_goto_market;
      View layoutGotoMarket = ViewBindings.findChildViewById(rootView, id);
      if (layoutGotoMarket == null) {
        break missingId;
      }
      ConfigMarketCommentGotoMarketLayoutBinding binding_layoutGotoMarket = ConfigMarketCommentGotoMarketLayoutBinding.bind(layoutGotoMarket);

      id = R.id.layout_star;
      View layoutStar = ViewBindings.findChildViewById(rootView, id);
      if (layoutStar == null) {
        break missingId;
      }
      // This is the last nested bind, so the constructor below is reached only after all three
      // sub-layouts have bound fully.
      ConfigMarketCommentStartLayoutBinding binding_layoutStar = ConfigMarketCommentStartLayoutBinding.bind(layoutStar);

      // rootView is passed twice, once as the root and once as clRoot, so both fields point at the
      // same LinearLayout.
      return new ConfigMarketCommentDialogBinding((LinearLayout) rootView, clRoot, commentDialogHead,
          flContent, ivClose, ivCloseIndex3, binding_layoutFeedback, binding_layoutGotoMarket,
          binding_layoutStar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
