/*
 * Binds the network-failure layout: a ConstraintLayout root with five required children, an
 * ImageView, a LinearLayout, two FixHeightTextViews and a TextView. inflate creates the views and
 * defers to bind. bind walks the five IDs in order, reassigning id before each lookup and breaking
 * out at the first null. The result is either a holder with every field populated or a
 * NullPointerException that names that ID's resource.
 */
package com.ralbetec.jalnoren.android.videoplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.videoplay.R;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class VideoPlayIncludeFailedNetworkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivVideoPlayFailedNetwork;

  @NonNull
  public final LinearLayout llFailedNetworkBtns;

  @NonNull
  public final FixHeightTextView tvFailedNetwork;

  /**
   * Typed as TextView rather than FixHeightTextView, so any TextView subclass under this ID binds.
   */
  @NonNull
  public final TextView tvVideoPlayFailedNetworkReload;

  @NonNull
  public final FixHeightTextView tvVideoPlayFailedNetworkSetting;

  /**
   * Private constructor; bind calls it only after confirming all five views exist.
   */
  private VideoPlayIncludeFailedNetworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivVideoPlayFailedNetwork, @NonNull LinearLayout llFailedNetworkBtns,
      @NonNull FixHeightTextView tvFailedNetwork,
      @NonNull TextView tvVideoPlayFailedNetworkReload,
      @NonNull FixHeightTextView tvVideoPlayFailedNetworkSetting) {
    this.rootView = rootView;
    this.ivVideoPlayFailedNetwork = ivVideoPlayFailedNetwork;
    this.llFailedNetworkBtns = llFailedNetworkBtns;
    this.tvFailedNetwork = tvFailedNetwork;
    this.tvVideoPlayFailedNetworkReload = tvVideoPlayFailedNetworkReload;
    this.tvVideoPlayFailedNetworkSetting = tvVideoPlayFailedNetworkSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayIncludeFailedNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayIncludeFailedNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. Attachment happens through the explicit addView,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.video_play_include_failed_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayIncludeFailedNetworkBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // This ID and the two reload/setting IDs below are camelCase, while the other two are
      // snake_case. Each lookup matches the spelling in the layout exactly.
      id = R.id.ivVideoPlayFailedNetwork;
      ImageView ivVideoPlayFailedNetwork = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlayFailedNetwork == null) {
        break missingId;
      }

      id = R.id.ll_failed_network_btns;
      LinearLayout llFailedNetworkBtns = ViewBindings.findChildViewById(rootView, id);
      if (llFailedNetworkBtns == null) {
        break missingId;
      }

      id = R.id.tv_failed_network;
      FixHeightTextView tvFailedNetwork = ViewBindings.findChildViewById(rootView, id);
      if (tvFailedNetwork == null) {
        break missingId;
      }

      id = R.id.tvVideoPlayFailedNetworkReload;
      // Any TextView, including subclasses, satisfies this assignment. The setting view below
      // instead must be a FixHeightTextView, or the assignment throws ClassCastException.
      TextView tvVideoPlayFailedNetworkReload = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoPlayFailedNetworkReload == null) {
        break missingId;
      }

      id = R.id.tvVideoPlayFailedNetworkSetting;
      FixHeightTextView tvVideoPlayFailedNetworkSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoPlayFailedNetworkSetting == null) {
        break missingId;
      }

      // Reached only when every lookup is non-null; the root must be a ConstraintLayout or this
      // cast throws.
      return new VideoPlayIncludeFailedNetworkBinding((ConstraintLayout) rootView,
          ivVideoPlayFailedNetwork, llFailedNetworkBtns, tvFailedNetwork,
          tvVideoPlayFailedNetworkReload, tvVideoPlayFailedNetworkSetting);
    }
    // If, say, ll_failed_network_btns is absent, id was set to it just before the break, so the
    // message names it even though later views may exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
