/*
 * Binds the ad_view_native_insert_image layout. It exposes three ImageViews (the image, a close
 * button and a sign) under a RelativeLayout root. inflate creates the tree and calls bind, which
 * looks up each view in turn. If any is absent, bind throws with the resource name of the first
 * one missing.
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

public final class AdViewNativeInsertImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView adInsertIv;

  @NonNull
  public final ImageView adInsertIvClose;

  @NonNull
  public final ImageView adInsertIvSign;

  /**
   * Private, so instances exist only after bind has found all three views.
   */
  private AdViewNativeInsertImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView adInsertIv, @NonNull ImageView adInsertIvClose,
      @NonNull ImageView adInsertIvSign) {
    this.rootView = rootView;
    this.adInsertIv = adInsertIv;
    this.adInsertIvClose = adInsertIvClose;
    this.adInsertIvSign = adInsertIvSign;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdViewNativeInsertImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdViewNativeInsertImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and added to parent afterwards only when asked, so
    // bind receives this layout's own root. Asking to attach with a null parent throws.
    View root = inflater.inflate(R.layout.ad_view_native_insert_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdViewNativeInsertImageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a failed step leaves id naming that view. For example,
    // if ad_insert_iv_close is missing, the message names ad_insert_iv_close and ad_insert_iv_sign
    // is not searched.
    missingId: {
      id = R.id.ad_insert_iv;
      ImageView adInsertIv = ViewBindings.findChildViewById(rootView, id);
      if (adInsertIv == null) {
        break missingId;
      }

      id = R.id.ad_insert_iv_close;
      ImageView adInsertIvClose = ViewBindings.findChildViewById(rootView, id);
      if (adInsertIvClose == null) {
        break missingId;
      }

      id = R.id.ad_insert_iv_sign;
      ImageView adInsertIvSign = ViewBindings.findChildViewById(rootView, id);
      if (adInsertIvSign == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or the cast throws ClassCastException.
      return new AdViewNativeInsertImageBinding((RelativeLayout) rootView, adInsertIv,
          adInsertIvClose, adInsertIvSign);
    }
    // The resource name is looked up only on this failure path, to turn the numeric id into a
    // readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
