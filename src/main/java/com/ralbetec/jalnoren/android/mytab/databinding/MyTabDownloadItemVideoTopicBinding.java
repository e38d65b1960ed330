/*
 * Binds a download list item for a video topic whose root is a LinearLayout. bind looks up eight
 * views by ID in a fixed order, stops at the first absent one and throws a NullPointerException
 * with that ID's resource name. Both inflate methods end in bind, and the private constructor is
 * reached only when every lookup succeeded.
 */
package com.ralbetec.jalnoren.android.mytab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.mytab.R;
import com.jalnoren.android.magicimageview.RatioImageView;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class MyTabDownloadItemVideoTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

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
  public final FixHeightTextView tvMedia;

  @NonNull
  public final View viewBg;

  private MyTabDownloadItemVideoTopicBinding(@NonNull LinearLayout rootView_,
      @NonNull FrameLayout flDownloadSelect, @NonNull ImageView ivDownloadSelect,
      @NonNull RatioImageView ivMedia, @NonNull ImageView ivMediaTagLang,
      @NonNull RatioImageView ivVipCover, @NonNull RelativeLayout rootView,
      @NonNull FixHeightTextView tvMedia, @NonNull View viewBg) {
    this.rootView_ = rootView_;
    this.flDownloadSelect = flDownloadSelect;
    this.ivDownloadSelect = ivDownloadSelect;
    this.ivMedia = ivMedia;
    this.ivMediaTagLang = ivMediaTagLang;
    this.ivVipCover = ivVipCover;
    this.rootView = rootView;
    this.tvMedia = tvMedia;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static MyTabDownloadItemVideoTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyTabDownloadItemVideoTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the item's own LinearLayout; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.my_tab_download_item_video_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTabDownloadItemVideoTopicBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so the shared exit after the block can report which view
    // was missing.
    int id;
    missingId: {
      // Order matters only for the report: with several IDs absent, the first in this sequence is
      // the one named.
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

      // Here the RelativeLayout is found by ID among the root's descendants rather than taken from
      // the root, which is a LinearLayout.
      id = R.id.root_view;
      RelativeLayout rootView1 = ViewBindings.findChildViewById(rootView, id);
      if (rootView1 == null) {
        break missingId;
      }

      id = R.id.tv_media;
      FixHeightTextView tvMedia = ViewBindings.findChildViewById(rootView, id);
      if (tvMedia == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout throws ClassCastException
      // only after all eight views were found.
      return new MyTabDownloadItemVideoTopicBinding((LinearLayout) rootView, flDownloadSelect,
          ivDownloadSelect, ivMedia, ivMediaTagLang, ivVipCover, rootView1, tvMedia, viewBg);
    }
    // getResourceName gives the package:type/name form of the ID left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
