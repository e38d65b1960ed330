/*
 * Wraps the vip intercept layout, a RelativeLayout root with an ImageView and two TextViews. The
 * inflate overloads create the tree from R.layout.video_play_include_vip_intercept and pass it to
 * bind. bind checks the image first, then the title text, then the unlock text, and returns a
 * binding only when all three are found.
 */
package com.ralbetec.jalnoren.android.videoplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.videoplay.R;

public final class VideoPlayIncludeVipInterceptBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivVipBack;

  @NonNull
  public final TextView tvVipInterceptTitle;

  @NonNull
  public final TextView tvVipUnlock;

  private VideoPlayIncludeVipInterceptBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivVipBack, @NonNull TextView tvVipInterceptTitle,
      @NonNull TextView tvVipUnlock) {
    this.rootView = rootView;
    this.ivVipBack = ivVipBack;
    this.tvVipInterceptTitle = tvVipInterceptTitle;
    this.tvVipUnlock = tvVipUnlock;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayIncludeVipInterceptBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root comes back detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayIncludeVipInterceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the parent only informs layout params. The optional addView below
    // attaches the view and needs a non-null parent.
    View root = inflater.inflate(R.layout.video_play_include_vip_intercept, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayIncludeVipInterceptBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several views are missing. With both
      // text views absent, the break happens at R.id.tv_vip_intercept_title and the unlock view is
      // never searched.
      id = R.id.iv_vip_back;
      ImageView ivVipBack = ViewBindings.findChildViewById(rootView, id);
      if (ivVipBack == null) {
        break missingId;
      }

      id = R.id.tv_vip_intercept_title;
      TextView tvVipInterceptTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipInterceptTitle == null) {
        break missingId;
      }

      id = R.id.tv_vip_unlock;
      TextView tvVipUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvVipUnlock == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top element is not a
      // RelativeLayout.
      return new VideoPlayIncludeVipInterceptBinding((RelativeLayout) rootView, ivVipBack,
          tvVipInterceptTitle, tvVipUnlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
