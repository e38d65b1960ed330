/*
 * Wraps the inflated second-floor logo widget, a FrameLayout holding a static ImageView and an
 * SVGA animation view, and gives typed access to both children. Both inflate overloads lead into
 * bind, which resolves the children by id and builds the holder. Callers then read the public
 * fields or getRoot. The holder keeps nothing beyond the view references fixed at construction.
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

import com.opensource.svgaplayer.SVGAImageView;
import com.ralbetec.jalnoren.base.R;

public final class CommonSecondFloorLogoWidgetBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object bind received, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final SVGAImageView svgaSecondFloor;

  private CommonSecondFloorLogoWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivLogo, @NonNull SVGAImageView svgaSecondFloor) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.svgaSecondFloor = svgaSecondFloor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonSecondFloorLogoWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonSecondFloorLogoWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout params, and it
    // makes inflate return the layout's own root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.common_second_floor_logo_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonSecondFloorLogoWidgetBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.svga_second_floor;
      SVGAImageView svgaSecondFloor = ViewBindings.findChildViewById(rootView, id);
      if (svgaSecondFloor == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new CommonSecondFloorLogoWidgetBinding((FrameLayout) rootView, ivLogo,
          svgaSecondFloor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
