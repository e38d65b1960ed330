/*
 * Wraps the common_view_holder_scene_3 layout, a FrameLayout root holding one BannerItemView, so
 * callers get the banner without searching for it. inflate builds the tree and passes it to bind,
 * which throws if the banner is absent.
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

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.widget.banner.BannerItemView;

public final class CommonViewHolderScene3Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BannerItemView bannerView;

  private CommonViewHolderScene3Binding(@NonNull FrameLayout rootView,
      @NonNull BannerItemView bannerView) {
    this.rootView = rootView;
    this.bannerView = bannerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonViewHolderScene3Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is neither attached nor given a container's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonViewHolderScene3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so bind gets the FrameLayout root. Attaching, if asked for,
    // happens next and then needs a non-null parent.
    View root = inflater.inflate(R.layout.common_view_holder_scene_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewHolderScene3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.banner_view;
      BannerItemView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout, otherwise it throws
      // ClassCastException.
      return new CommonViewHolderScene3Binding((FrameLayout) rootView, bannerView);
    }
    // With a single lookup, id still holds the banner ID here, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
