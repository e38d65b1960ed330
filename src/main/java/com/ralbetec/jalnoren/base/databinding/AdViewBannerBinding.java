/*
 * Binds the ad_view_banner layout. It exposes two FrameLayouts and a close ImageView under a
 * RelativeLayout root. inflate creates the tree and then calls bind. bind requires all three
 * children, checked in a fixed order, and names the first one it cannot find.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class AdViewBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adContentRl;

  @NonNull
  public final FrameLayout bannerB3Fl;

  @NonNull
  public final ImageView closeIv;

  /**
   * Private, so every instance holds three non-null children found by bind.
   */
  private AdViewBannerBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adContentRl,
      @NonNull FrameLayout bannerB3Fl, @NonNull ImageView closeIv) {
    this.rootView = rootView;
    this.adContentRl = adContentRl;
    this.bannerB3Fl = bannerB3Fl;
    this.closeIv = closeIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdViewBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdViewBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so the returned binding wraps this layout's root. A
    // null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.ad_view_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdViewBannerBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it on the failed view. If adContentRl
    // is missing, bannerB3Fl and closeIv are never searched.
    missingId: {
      id = R.id.adContentRl;
      FrameLayout adContentRl = ViewBindings.findChildViewById(rootView, id);
      if (adContentRl == null) {
        break missingId;
      }

      id = R.id.bannerB3Fl;
      FrameLayout bannerB3Fl = ViewBindings.findChildViewById(rootView, id);
      if (bannerB3Fl == null) {
        break missingId;
      }

      id = R.id.closeIv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; any other root type throws ClassCastException.
      return new AdViewBannerBinding((RelativeLayout) rootView, adContentRl, bannerB3Fl, closeIv);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
