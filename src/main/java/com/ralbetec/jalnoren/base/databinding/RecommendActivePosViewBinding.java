/*
 * Binds the recommend_active_pos_view layout, a RelativeLayout root holding two required ImageView
 * children. inflate produces the view tree and passes it to bind. bind finds iv_active_pos first
 * and iv_active_pos_close second, and fails with a NullPointerException that names the first id
 * not found. A binding exists only when both images were found, so callers can use its fields
 * without null checks.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class RecommendActivePosViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivActivePos;

  @NonNull
  public final ImageView ivActivePosClose;

  private RecommendActivePosViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivActivePos, @NonNull ImageView ivActivePosClose) {
    this.rootView = rootView;
    this.ivActivePos = ivActivePos;
    this.ivActivePosClose = ivActivePosClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendActivePosViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendActivePosViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. A given parent only supplies layout params, and
    // attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.recommend_active_pos_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendActivePosViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.iv_active_pos;
      ImageView ivActivePos = ViewBindings.findChildViewById(rootView, id);
      if (ivActivePos == null) {
        break missingId;
      }

      id = R.id.iv_active_pos_close;
      ImageView ivActivePosClose = ViewBindings.findChildViewById(rootView, id);
      if (ivActivePosClose == null) {
        break missingId;
      }

      // Casting to RelativeLayout relies on the layout's root being that type, otherwise
      // ClassCastException is thrown.
      return new RecommendActivePosViewBinding((RelativeLayout) rootView, ivActivePos,
          ivActivePosClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
