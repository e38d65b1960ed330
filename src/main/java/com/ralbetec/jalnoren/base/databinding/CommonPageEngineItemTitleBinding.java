/*
 * Binds the views of the common_page_engine_item_title layout, whose root is a LinearLayout, to
 * typed final fields so callers reach them without lookups of their own. The inflate overloads
 * build the view tree and hand it to bind, and bind can also wrap a tree that is already inflated.
 * bind resolves all thirteen child IDs before calling the private constructor, so an instance
 * exists only when each of them was found.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class CommonPageEngineItemTitleBinding implements ViewBinding {
  /**
   * The top-level view that getRoot returns; bind passes the same object here and in llRoot.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ConstraintLayout clTitleImg;

  @NonNull
  public final ConstraintLayout clTitleImgText;

  @NonNull
  public final ConstraintLayout clTitleText;

  @NonNull
  public final ImageView ivTitleArrow;

  @NonNull
  public final ImageView ivTitleDecoration;

  @NonNull
  public final ImageView ivTitleImg;

  @NonNull
  public final ImageView ivTitleImgText;

  /**
   * Not found by ID: bind casts the root view itself into this field, so it is the same object as
   * root.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llTitleMore;

  @NonNull
  public final TextView tvTitleImgText;

  @NonNull
  public final TextView tvTitleMore;

  @NonNull
  public final TextView tvTitleText;

  @NonNull
  public final View vFirstTop;

  @NonNull
  public final View vTitleBottom;

  /**
   * Private, so instances come only from bind, which has already rejected any null lookup result.
   */
  private CommonPageEngineItemTitleBinding(@NonNull LinearLayout root,
      @NonNull ConstraintLayout clTitleImg, @NonNull ConstraintLayout clTitleImgText,
      @NonNull ConstraintLayout clTitleText, @NonNull ImageView ivTitleArrow,
      @NonNull ImageView ivTitleDecoration, @NonNull ImageView ivTitleImg,
      @NonNull ImageView ivTitleImgText, @NonNull LinearLayout llRoot,
      @NonNull LinearLayout llTitleMore, @NonNull TextView tvTitleImgText,
      @NonNull TextView tvTitleMore, @NonNull TextView tvTitleText, @NonNull View vFirstTop,
      @NonNull View vTitleBottom) {
    this.root = root;
    this.clTitleImg = clTitleImg;
    this.clTitleImgText = clTitleImgText;
    this.clTitleText = clTitleText;
    this.ivTitleArrow = ivTitleArrow;
    this.ivTitleDecoration = ivTitleDecoration;
    this.ivTitleImg = ivTitleImg;
    this.ivTitleImgText = ivTitleImgText;
    this.llRoot = llRoot;
    this.llTitleMore = llTitleMore;
    this.tvTitleImgText = tvTitleImgText;
    this.tvTitleMore = tvTitleMore;
    this.tvTitleText = tvTitleText;
    this.vFirstTop = vFirstTop;
    this.vTitleBottom = vTitleBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CommonPageEngineItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonPageEngineItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout params can be applied to the root, but attaching is left
    // to the step below.
    View root = inflater.inflate(R.layout.common_page_engine_item_title, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the IDs in a fixed order and throws on the first one absent, so the error names only
   * the earliest missing view.
   */
  @NonNull
  public static CommonPageEngineItemTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID just tried, which
    // the code after the block turns into the message.
    missingId: {
      id = R.id.cl_title_img;
      ConstraintLayout clTitleImg = ViewBindings.findChildViewById(rootView, id);
      if (clTitleImg == null) {
        break missingId;
      }

      id = R.id.cl_title_img_text;
      ConstraintLayout clTitleImgText = ViewBindings.findChildViewById(rootView, id);
      if (clTitleImgText == null) {
        break missingId;
      }

      id = R.id.cl_title_text;
      ConstraintLayout clTitleText = ViewBindings.findChildViewById(rootView, id);
      if (clTitleText == null) {
        break missingId;
      }

      id = R.id.iv_title_arrow;
      ImageView ivTitleArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleArrow == null) {
        break missingId;
      }

      id = R.id.iv_title_decoration;
      ImageView ivTitleDecoration = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleDecoration == null) {
        break missingId;
      }

      id = R.id.iv_title_img;
      ImageView ivTitleImg = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleImg == null) {
        break missingId;
      }

      id = R.id.iv_title_img_text;
      ImageView ivTitleImgText = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleImgText == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root is taken by cast instead of
      // lookup; a root that is not a LinearLayout throws ClassCastException here, but only once
      // the seven lookups above have passed.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.ll_title_more;
      LinearLayout llTitleMore = ViewBindings.findChildViewById(rootView, id);
      if (llTitleMore == null) {
        break missingId;
      }

      id = R.id.tv_title_img_text;
      TextView tvTitleImgText = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleImgText == null) {
        break missingId;
      }

      id = R.id.tv_title_more;
      TextView tvTitleMore = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMore == null) {
        break missingId;
      }

      id = R.id.tv_title_text;
      TextView tvTitleText = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleText == null) {
        break missingId;
      }

      id = R.id.v_first_top;
      View vFirstTop = ViewBindings.findChildViewById(rootView, id);
      if (vFirstTop == null) {
        break missingId;
      }

      id = R.id.v_title_bottom;
      View vTitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (vTitleBottom == null) {
        break missingId;
      }

      return new CommonPageEngineItemTitleBinding((LinearLayout) rootView, clTitleImg,
          clTitleImgText, clTitleText, ivTitleArrow, ivTitleDecoration, ivTitleImg, ivTitleImgText,
          llRoot, llTitleMore, tvTitleImgText, tvTitleMore, tvTitleText, vFirstTop, vTitleBottom);
    }
    // Example: if iv_title_arrow is absent, the first three lookups pass, id holds
    // R.id.iv_title_arrow at the break, and the message ends with its package:id/iv_title_arrow
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
