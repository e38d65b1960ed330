/*
 * Binds the main_item_offline_mode_header_rtl layout to a logo image, a title LinearLayout and a
 * space_setting view. Unlike MainItemOfflineModeHeaderBinding, its root is a RelativeLayout, it
 * has no offline settings image, and space_setting is typed only as View. Instances come only from
 * bind, reached through either inflate overload.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class MainItemOfflineModeHeaderRtlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llOfflineModeTitle;

  /**
   * Typed as plain View, so the lookup accepts whatever class the layout uses for space_setting
   * without a narrower cast.
   */
  @NonNull
  public final View spaceSetting;

  private MainItemOfflineModeHeaderRtlBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivLogo, @NonNull LinearLayout llOfflineModeTitle,
      @NonNull View spaceSetting) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.llOfflineModeTitle = llOfflineModeTitle;
    this.spaceSetting = spaceSetting;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemOfflineModeHeaderRtlBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemOfflineModeHeaderRtlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the returned view is this layout's root; when
    // attachToParent is true, the addView call then needs a non-null parent.
    View root = inflater.inflate(R.layout.main_item_offline_mode_header_rtl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemOfflineModeHeaderRtlBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so the error code after the block knows which one failed.
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_offline_mode_title;
      LinearLayout llOfflineModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (llOfflineModeTitle == null) {
        break missingId;
      }

      id = R.id.space_setting;
      View spaceSetting = ViewBindings.findChildViewById(rootView, id);
      if (spaceSetting == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; a layout with another root type throws
      // ClassCastException.
      return new MainItemOfflineModeHeaderRtlBinding((RelativeLayout) rootView, ivLogo,
          llOfflineModeTitle, spaceSetting);
    }
    // Reports the first id not found, by resource name, as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
