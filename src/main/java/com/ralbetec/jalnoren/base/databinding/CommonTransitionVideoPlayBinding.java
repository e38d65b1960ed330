/*
 * Binds the video play transition layout, a FrameLayout root with one ImageView child reached
 * through the iv field. Both inflate paths end in bind, which finds that child by id or throws
 * naming it, then wraps root and child in a new holder.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class CommonTransitionVideoPlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The single child; bind either sets this to a found view or throws before construction.
   */
  @NonNull
  public final ImageView iv;

  private CommonTransitionVideoPlayBinding(@NonNull FrameLayout rootView, @NonNull ImageView iv) {
    this.rootView = rootView;
    this.iv = iv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTransitionVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTransitionVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_transition_video_play, parent, false);
    // Attaching after inflation, rather than inside inflate, keeps root pointing at the layout
    // root instead of at parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTransitionVideoPlayBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      // With one lookup, the failure path can only name iv.
      return new CommonTransitionVideoPlayBinding((FrameLayout) rootView, iv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
