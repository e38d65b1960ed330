/*
 * Wraps the guide_function_migrate_guide layout, a RelativeLayout root holding a
 * ShapeableImageView and a TextView. bind finds the image first and then the text. It builds the
 * object only when both exist and otherwise throws with the first absent ID. The inflate overloads
 * only create the tree and delegate to bind.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralbetec.jalnoren.base.R;

public final class GuideFunctionMigrateGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeableImageView ivGuideAvatar;

  @NonNull
  public final TextView tvGuide;

  private GuideFunctionMigrateGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeableImageView ivGuideAvatar, @NonNull TextView tvGuide) {
    this.rootView = rootView;
    this.ivGuideAvatar = ivGuideAvatar;
    this.tvGuide = tvGuide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideFunctionMigrateGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideFunctionMigrateGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; when attachToParent is true the root is added to parent below, so parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.guide_function_migrate_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideFunctionMigrateGuideBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // If iv_guide_avatar is missing, tv_guide is never looked up, and the message names
      // iv_guide_avatar even when both views are absent.
      id = R.id.iv_guide_avatar;
      ShapeableImageView ivGuideAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideAvatar == null) {
        break missingId;
      }

      id = R.id.tv_guide;
      TextView tvGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new GuideFunctionMigrateGuideBinding((RelativeLayout) rootView, ivGuideAvatar,
          tvGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
