/*
 * Binds the common_view_holder_title_start layout: a FrameLayout root with two ImageViews, one
 * LinearLayout and two FixHeightTextViews, looked up by the same IDs that the centered title
 * binding in this package uses. Callers inflate through either inflate overload or call bind on an
 * existing view, and bind throws naming the first child it cannot find. getRoot and the public
 * root field return the same FrameLayout.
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
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class CommonViewHolderTitleStartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivIconText;

  @NonNull
  public final ImageView ivOnlyIcon;

  @NonNull
  public final LinearLayout llIconText;

  /**
   * Same view as getRoot, since bind passes the cast root for both arguments.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FixHeightTextView tvIconText;

  @NonNull
  public final FixHeightTextView tvOnlyText;

  private CommonViewHolderTitleStartBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivIconText, @NonNull ImageView ivOnlyIcon,
      @NonNull LinearLayout llIconText, @NonNull FrameLayout root,
      @NonNull FixHeightTextView tvIconText, @NonNull FixHeightTextView tvOnlyText) {
    this.rootView = rootView;
    this.ivIconText = ivIconText;
    this.ivOnlyIcon = ivOnlyIcon;
    this.llIconText = llIconText;
    this.root = root;
    this.tvIconText = tvIconText;
    this.tvOnlyText = tvOnlyText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonViewHolderTitleStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view is not attached and gets no container's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonViewHolderTitleStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root for bind; attaching,
    // when asked for, follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.common_view_holder_title_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewHolderTitleStartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each search, so after a break it holds the ID of the first view in this
    // order that is absent.
    missingId: {
      id = R.id.iv_icon_text;
      ImageView ivIconText = ViewBindings.findChildViewById(rootView, id);
      if (ivIconText == null) {
        break missingId;
      }

      id = R.id.iv_only_icon;
      ImageView ivOnlyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlyIcon == null) {
        break missingId;
      }

      id = R.id.ll_icon_text;
      LinearLayout llIconText = ViewBindings.findChildViewById(rootView, id);
      if (llIconText == null) {
        break missingId;
      }

      // Taken from the root by cast, not lookup; a root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.tv_icon_text;
      FixHeightTextView tvIconText = ViewBindings.findChildViewById(rootView, id);
      if (tvIconText == null) {
        break missingId;
      }

      id = R.id.tv_only_text;
      FixHeightTextView tvOnlyText = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlyText == null) {
        break missingId;
      }

      return new CommonViewHolderTitleStartBinding((FrameLayout) rootView, ivIconText, ivOnlyIcon,
          llIconText, root, tvIconText, tvOnlyText);
    }
    // Reached only by a break; the numeric ID is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
