/*
 * Binds the detail variant of the video-topic download item, whose RelativeLayout root also serves
 * as the public rootView field. bind looks up six child views by ID in a fixed order and casts the
 * root between the fifth and sixth lookups. The first missing ID ends the search with a
 * NullPointerException naming it, and both inflate methods end in bind.
 */
package com.ralbetec.jalnoren.android.mytab.databinding;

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

import com.ralbetec.jalnoren.android.mytab.R;
import com.jalnoren.android.magicimageview.RatioImageView;

public final class MyTabDownloadItemVideoTopicDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final FrameLayout flDownloadSelect;

  @NonNull
  public final ImageView ivDownloadSelect;

  @NonNull
  public final RatioImageView ivMedia;

  @NonNull
  public final ImageView ivMediaTagLang;

  @NonNull
  public final RatioImageView ivVipCover;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View viewBg;

  /**
   * Private, so only bind creates instances, and it does so only after all six lookups returned
   * non-null.
   */
  private MyTabDownloadItemVideoTopicDetailBinding(@NonNull RelativeLayout rootView_,
      @NonNull FrameLayout flDownloadSelect, @NonNull ImageView ivDownloadSelect,
      @NonNull RatioImageView ivMedia, @NonNull ImageView ivMediaTagLang,
      @NonNull RatioImageView ivVipCover, @NonNull RelativeLayout rootView,
      @NonNull View viewBg) {
    this.rootView_ = rootView_;
    this.flDownloadSelect = flDownloadSelect;
    this.ivDownloadSelect = ivDownloadSelect;
    this.ivMedia = ivMedia;
    this.ivMediaTagLang = ivMediaTagLang;
    this.ivVipCover = ivVipCover;
    this.rootView = rootView;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static MyTabDownloadItemVideoTopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyTabDownloadItemVideoTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the item's own layout; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.my_tab_download_item_video_topic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTabDownloadItemVideoTopicDetailBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so a break leaves the missing view's ID for the
    // message.
    int id;
    missingId: {
      // With several views absent, only the first in this order is reported.
      id = R.id.fl_download_select;
      FrameLayout flDownloadSelect = ViewBindings.findChildViewById(rootView, id);
      if (flDownloadSelect == null) {
        break missingId;
      }

      id = R.id.iv_download_select;
      ImageView ivDownloadSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadSelect == null) {
        break missingId;
      }

      id = R.id.iv_media;
      RatioImageView ivMedia = ViewBindings.findChildViewById(rootView, id);
      if (ivMedia == null) {
        break missingId;
      }

      id = R.id.iv_media_tag_lang;
      ImageView ivMediaTagLang = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaTagLang == null) {
        break missingId;
      }

      id = R.id.iv_vip_cover;
      RatioImageView ivVipCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVipCover == null) {
        break missingId;
      }

      // Taken from the root rather than looked up; a root that is not a RelativeLayout throws
      // ClassCastException here, before view_bg is checked, even if view_bg is also absent.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      return new MyTabDownloadItemVideoTopicDetailBinding((RelativeLayout) rootView,
          flDownloadSelect, ivDownloadSelect, ivMedia, ivMediaTagLang, ivVipCover, rootView1,
          viewBg);
    }
    // getResourceName turns the failed ID into package:type/name text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
