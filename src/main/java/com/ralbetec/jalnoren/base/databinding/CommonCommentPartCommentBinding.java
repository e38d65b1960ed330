/*
 * Binds the common_comment_part_comment layout, rooted at a RelativeLayout, to seven required
 * descendants, including a ConstraintLayout, a Space and a FixHeightTextView. Callers either
 * inflate the layout through one of the two inflate methods or pass an existing tree to bind, and
 * both paths end in bind. bind resolves every child by id before the constructor runs, so a
 * binding never holds a partial set of views. A missing child aborts with a NullPointerException
 * carrying the resource name of the first id not found.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class CommonCommentPartCommentBinding implements ViewBinding {
  /**
   * The view getRoot returns; bind casts its argument to RelativeLayout, so a root of any other
   * type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTitleDecoration;

  @NonNull
  public final ConstraintLayout llCommentBg;

  /**
   * Declared as a plain View, so bind accepts a view of any class under this id.
   */
  @NonNull
  public final View llCommentTop;

  @NonNull
  public final LinearLayout llGoToGooglePlay;

  @NonNull
  public final Space spaceBottom;

  /**
   * findChildViewById infers its return type from the assignment, so a view of another class under
   * tv_comment_title fails with ClassCastException at that line rather than returning null.
   */
  @NonNull
  public final FixHeightTextView tvCommentTitle;

  private CommonCommentPartCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivTitleDecoration,
      @NonNull ConstraintLayout llCommentBg, @NonNull View llCommentTop,
      @NonNull LinearLayout llGoToGooglePlay, @NonNull Space spaceBottom,
      @NonNull FixHeightTextView tvCommentTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivTitleDecoration = ivTitleDecoration;
    this.llCommentBg = llCommentBg;
    this.llCommentTop = llCommentTop;
    this.llGoToGooglePlay = llGoToGooglePlay;
    this.spaceBottom = spaceBottom;
    this.tvCommentTitle = tvCommentTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCommentPartCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCommentPartCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens separately below, so bind
    // always receives the layout root.
    View root = inflater.inflate(R.layout.common_comment_part_comment, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCommentPartCommentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the first required view not found.
    int id;
    // Lookups run in the field order; the first null breaks out with id still holding that child's
    // id, skipping the constructor.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_title_decoration;
      ImageView ivTitleDecoration = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleDecoration == null) {
        break missingId;
      }

      id = R.id.ll_comment_bg;
      ConstraintLayout llCommentBg = ViewBindings.findChildViewById(rootView, id);
      if (llCommentBg == null) {
        break missingId;
      }

      id = R.id.ll_comment_top;
      View llCommentTop = ViewBindings.findChildViewById(rootView, id);
      if (llCommentTop == null) {
        break missingId;
      }

      id = R.id.ll_go_to_google_play;
      LinearLayout llGoToGooglePlay = ViewBindings.findChildViewById(rootView, id);
      if (llGoToGooglePlay == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.tv_comment_title;
      FixHeightTextView tvCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTitle == null) {
        break missingId;
      }

      // All seven children resolved here, so every constructor argument is non-null as its
      // annotation requires.
      return new CommonCommentPartCommentBinding((RelativeLayout) rootView, ivClose,
          ivTitleDecoration, llCommentBg, llCommentTop, llGoToGooglePlay, spaceBottom,
          tvCommentTitle);
    }
    // Only reached through a break, so id is always the id that just failed its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
