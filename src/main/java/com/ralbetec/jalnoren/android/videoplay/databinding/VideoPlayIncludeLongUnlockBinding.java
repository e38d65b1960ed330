/*
 * Binds the unlock-animation layout: a LinearLayout root holding one required SVGAImageView.
 * Either inflate overload creates the views and ends in bind. bind returns a populated holder when
 * the child is found under the root, and otherwise throws with the child's resource name.
 */
package com.ralbetec.jalnoren.android.videoplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.ralbetec.jalnoren.android.videoplay.R;

public final class VideoPlayIncludeLongUnlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SVGAImageView ivUnlockAnim;

  /**
   * Private: the only caller is bind, after the animation view lookup has returned non-null.
   */
  private VideoPlayIncludeLongUnlockBinding(@NonNull LinearLayout rootView,
      @NonNull SVGAImageView ivUnlockAnim) {
    this.rootView = rootView;
    this.ivUnlockAnim = ivUnlockAnim;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayIncludeLongUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached and without container layout params; the caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayIncludeLongUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deliberately not left to the inflater. It happens below only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.video_play_include_long_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayIncludeLongUnlockBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_unlock_anim;
      SVGAImageView ivUnlockAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlockAnim == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other type throws ClassCastException.
      return new VideoPlayIncludeLongUnlockBinding((LinearLayout) rootView, ivUnlockAnim);
    }
    // id still names iv_unlock_anim, the only view looked up before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
