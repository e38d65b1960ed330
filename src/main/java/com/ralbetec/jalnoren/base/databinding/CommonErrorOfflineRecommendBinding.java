/*
 * Binds the views of the common_error_offline_recommend layout into typed, final fields, so
 * callers need no lookups of their own. Both inflate overloads build the layout and pass its root
 * to bind, which is the one place the fields get their values. bind can also be called on a view
 * inflated elsewhere. The root fills both rootView and clOfflineRecommend, and all five child
 * views must exist, or bind throws before any binding object is made.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class CommonErrorOfflineRecommendBinding implements ViewBinding {
  /**
   * Held privately and reached only through getRoot; it is the same ConstraintLayout object as
   * clOfflineRecommend.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind casts the root to fill it, so it always equals the root.
   */
  @NonNull
  public final ConstraintLayout clOfflineRecommend;

  @NonNull
  public final ImageView ivOfflineRecommendGame;

  @NonNull
  public final ShapeableImageView ivOfflineRecommendVideoLeft;

  @NonNull
  public final ShapeableImageView ivOfflineRecommendVideoRight;

  @NonNull
  public final FixHeightTextView tvOfflineRecommendTitle;

  @NonNull
  public final View viewTitleDecoration;

  private CommonErrorOfflineRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOfflineRecommend, @NonNull ImageView ivOfflineRecommendGame,
      @NonNull ShapeableImageView ivOfflineRecommendVideoLeft,
      @NonNull ShapeableImageView ivOfflineRecommendVideoRight,
      @NonNull FixHeightTextView tvOfflineRecommendTitle, @NonNull View viewTitleDecoration) {
    this.rootView = rootView;
    this.clOfflineRecommend = clOfflineRecommend;
    this.ivOfflineRecommendGame = ivOfflineRecommendGame;
    this.ivOfflineRecommendVideoLeft = ivOfflineRecommendVideoLeft;
    this.ivOfflineRecommendVideoRight = ivOfflineRecommendVideoRight;
    this.tvOfflineRecommendTitle = tvOfflineRecommendTitle;
    this.viewTitleDecoration = viewTitleDecoration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonErrorOfflineRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonErrorOfflineRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it. Attaching is done by
    // hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.common_error_offline_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonErrorOfflineRecommendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The root must be a ConstraintLayout, or this cast throws ClassCastException before any
      // child is checked.
      ConstraintLayout clOfflineRecommend = (ConstraintLayout) rootView;

      // Each lookup sets id first, so on a break the throw below names the view that failed. If
      // both video images are missing, for example, it reports ivOfflineRecommendVideoLeft,
      // because that check runs first.
      id = R.id.ivOfflineRecommendGame;
      ImageView ivOfflineRecommendGame = ViewBindings.findChildViewById(rootView, id);
      if (ivOfflineRecommendGame == null) {
        break missingId;
      }

      id = R.id.ivOfflineRecommendVideoLeft;
      ShapeableImageView ivOfflineRecommendVideoLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivOfflineRecommendVideoLeft == null) {
        break missingId;
      }

      id = R.id.ivOfflineRecommendVideoRight;
      ShapeableImageView ivOfflineRecommendVideoRight = ViewBindings.findChildViewById(rootView, id);
      if (ivOfflineRecommendVideoRight == null) {
        break missingId;
      }

      id = R.id.tvOfflineRecommendTitle;
      FixHeightTextView tvOfflineRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineRecommendTitle == null) {
        break missingId;
      }

      id = R.id.viewTitleDecoration;
      View viewTitleDecoration = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleDecoration == null) {
        break missingId;
      }

      return new CommonErrorOfflineRecommendBinding((ConstraintLayout) rootView, clOfflineRecommend,
          ivOfflineRecommendGame, ivOfflineRecommendVideoLeft, ivOfflineRecommendVideoRight,
          tvOfflineRecommendTitle, viewTitleDecoration);
    }
    // Reached only by a break; the resource name of the failing id becomes the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
