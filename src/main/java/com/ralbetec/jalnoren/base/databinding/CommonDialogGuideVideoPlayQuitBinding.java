/*
 * Binds the common_dialog_guide_video_play_quit layout, rooted at a RelativeLayout, to five
 * required descendants: four image views and a title text view. It also exposes the root a second
 * time as commonFlRoot. inflate creates the tree and hands it to bind, which casts the root first
 * and then looks up each child by id in a fixed order. The constructor runs only when every lookup
 * succeeds. Otherwise a NullPointerException names the first missing id.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class CommonDialogGuideVideoPlayQuitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same view as rootView; bind assigns it from the cast root rather than looking it up.
   */
  @NonNull
  public final RelativeLayout commonFlRoot;

  @NonNull
  public final ImageView videoBtnClose;

  @NonNull
  public final ImageView videoBtnPlay;

  @NonNull
  public final ImageView videoGuideIvBg;

  @NonNull
  public final ImageView videoIvContent;

  @NonNull
  public final TextView videoTvTitle;

  private CommonDialogGuideVideoPlayQuitBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout commonFlRoot, @NonNull ImageView videoBtnClose,
      @NonNull ImageView videoBtnPlay, @NonNull ImageView videoGuideIvBg,
      @NonNull ImageView videoIvContent, @NonNull TextView videoTvTitle) {
    this.rootView = rootView;
    this.commonFlRoot = commonFlRoot;
    this.videoBtnClose = videoBtnClose;
    this.videoBtnPlay = videoBtnPlay;
    this.videoGuideIvBg = videoGuideIvBg;
    this.videoIvContent = videoIvContent;
    this.videoTvTitle = videoTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogGuideVideoPlayQuitBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root has no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogGuideVideoPlayQuitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root because the inflater never attaches; attaching is done below so bind
    // still gets the root.
    View root = inflater.inflate(R.layout.common_dialog_guide_video_play_quit, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers must pass both or
    // neither.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogGuideVideoPlayQuitBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the first required view not found.
    int id;
    missingId: {
      // A root that is not a RelativeLayout throws ClassCastException here, before any lookup; the
      // block's first break only comes after id is assigned, which keeps id definitely assigned at
      // the throw.
      RelativeLayout commonFlRoot = (RelativeLayout) rootView;

      id = R.id.video_btn_close;
      ImageView videoBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (videoBtnClose == null) {
        break missingId;
      }

      id = R.id.video_btn_play;
      ImageView videoBtnPlay = ViewBindings.findChildViewById(rootView, id);
      if (videoBtnPlay == null) {
        break missingId;
      }

      id = R.id.video_guide_iv_bg;
      ImageView videoGuideIvBg = ViewBindings.findChildViewById(rootView, id);
      if (videoGuideIvBg == null) {
        break missingId;
      }

      id = R.id.video_iv_content;
      ImageView videoIvContent = ViewBindings.findChildViewById(rootView, id);
      if (videoIvContent == null) {
        break missingId;
      }

      id = R.id.video_tv_title;
      TextView videoTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTvTitle == null) {
        break missingId;
      }

      // Every lookup succeeded, so each argument is non-null, and the first two arguments are the
      // same view.
      return new CommonDialogGuideVideoPlayQuitBinding((RelativeLayout) rootView, commonFlRoot,
          videoBtnClose, videoBtnPlay, videoGuideIvBg, videoIvContent, videoTvTitle);
    }
    // id here is the one whose lookup returned null; its resource name forms the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
