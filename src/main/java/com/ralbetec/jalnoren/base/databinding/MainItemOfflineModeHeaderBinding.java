/*
 * Binds the offline-mode header layout, rooted in a ConstraintLayout, to a logo image, a settings
 * image and a title LinearLayout. bind is the only path to an instance.
 * MainOfflineModeFragmentBinding also calls bind directly on its layout_header view, so the three
 * ids checked here must exist in that included header as well.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class MainItemOfflineModeHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivOfflineSettings;

  @NonNull
  public final LinearLayout llOfflineModeTitle;

  private MainItemOfflineModeHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLogo, @NonNull ImageView ivOfflineSettings,
      @NonNull LinearLayout llOfflineModeTitle) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.ivOfflineSettings = ivOfflineSettings;
    this.llOfflineModeTitle = llOfflineModeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemOfflineModeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent supplying layout params; the caller adds the root to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemOfflineModeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView below, so inflate returns this header's root, which bind
    // needs, rather than the parent.
    View root = inflater.inflate(R.layout.main_item_offline_mode_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemOfflineModeHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so a break leaves the name of the first missing view
    // available for the message.
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_offline_settings;
      ImageView ivOfflineSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivOfflineSettings == null) {
        break missingId;
      }

      id = R.id.ll_offline_mode_title;
      LinearLayout llOfflineModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (llOfflineModeTitle == null) {
        break missingId;
      }

      // The cast requires the header root to be a ConstraintLayout, including when this is bound
      // as the fragment layout's included header.
      return new MainItemOfflineModeHeaderBinding((ConstraintLayout) rootView, ivLogo,
          ivOfflineSettings, llOfflineModeTitle);
    }
    // Resolves the id to its resource name, e.g. one ending in id/iv_offline_settings, and reports
    // it as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
