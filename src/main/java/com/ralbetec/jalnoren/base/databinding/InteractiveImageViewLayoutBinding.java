/*
 * Wraps interactive_image_view_layout, a FrameLayout root holding two SvgaMagicDyView children
 * under miv_dst and miv_src. bind looks them up in that order and throws, naming the first absent
 * ID. Both inflate overloads build the tree detached and pass it to bind.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.android.magicimageview.SvgaMagicDyView;
import com.ralbetec.jalnoren.base.R;

public final class InteractiveImageViewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Both fields share one type, so if the two IDs were swapped in the layout, bind would still
   * succeed, with the views exchanged.
   */
  @NonNull
  public final SvgaMagicDyView mivDst;

  @NonNull
  public final SvgaMagicDyView mivSrc;

  private InteractiveImageViewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull SvgaMagicDyView mivDst, @NonNull SvgaMagicDyView mivSrc) {
    this.rootView = rootView;
    this.mivDst = mivDst;
    this.mivSrc = mivSrc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InteractiveImageViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InteractiveImageViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; attaching below requires a non-null parent.
    View root = inflater.inflate(R.layout.interactive_image_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InteractiveImageViewLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // miv_dst is checked before miv_src, so when both are missing the error names miv_dst.
      id = R.id.miv_dst;
      SvgaMagicDyView mivDst = ViewBindings.findChildViewById(rootView, id);
      if (mivDst == null) {
        break missingId;
      }

      id = R.id.miv_src;
      SvgaMagicDyView mivSrc = ViewBindings.findChildViewById(rootView, id);
      if (mivSrc == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new InteractiveImageViewLayoutBinding((FrameLayout) rootView, mivDst, mivSrc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
