/*
 * Holds direct references to the children of the recommend-banner item layout: start, middle and
 * end image slots, each with a tag image, a main title and a subtitle, plus a bottom space. There
 * are two ways to get an instance. inflate builds R.layout.common_page_item_main_recommend_banner
 * and hands the root to bind. bind can also be called on a view the caller already inflated. bind
 * resolves every child by id before it calls the private constructor, so no field of an instance
 * is ever null. It throws as soon as one lookup fails.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.android.bs1.uiwidgets.magiciv.MagicImageView;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class CommonPageItemMainRecommendBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MagicImageView bannerEnd;

  @NonNull
  public final ImageView bannerEndIvTag;

  @NonNull
  public final MagicImageView bannerMiddle;

  @NonNull
  public final ImageView bannerMiddleIvTag;

  @NonNull
  public final MagicImageView bannerStart;

  @NonNull
  public final ImageView bannerStartIvTag;

  @NonNull
  public final FixHeightTextView bannerTvMainTitleEnd;

  @NonNull
  public final FixHeightTextView bannerTvMainTitleMiddle;

  @NonNull
  public final FixHeightTextView bannerTvMainTitleStart;

  @NonNull
  public final FixHeightTextView bannerTvSubTitleEnd;

  @NonNull
  public final FixHeightTextView bannerTvSubTitleMiddle;

  @NonNull
  public final FixHeightTextView bannerTvSubTitleStart;

  /**
   * This is not looked up by id. bind takes it from the root view itself, so it is not a separate
   * child.
   */
  @NonNull
  public final ConstraintLayout recommendClBanner;

  @NonNull
  public final Space spaceBottom;

  /**
   * Private so that bind is the only way in. It runs only after every lookup has found its view.
   */
  private CommonPageItemMainRecommendBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MagicImageView bannerEnd, @NonNull ImageView bannerEndIvTag,
      @NonNull MagicImageView bannerMiddle, @NonNull ImageView bannerMiddleIvTag,
      @NonNull MagicImageView bannerStart, @NonNull ImageView bannerStartIvTag,
      @NonNull FixHeightTextView bannerTvMainTitleEnd,
      @NonNull FixHeightTextView bannerTvMainTitleMiddle,
      @NonNull FixHeightTextView bannerTvMainTitleStart,
      @NonNull FixHeightTextView bannerTvSubTitleEnd,
      @NonNull FixHeightTextView bannerTvSubTitleMiddle,
      @NonNull FixHeightTextView bannerTvSubTitleStart,
      @NonNull ConstraintLayout recommendClBanner, @NonNull Space spaceBottom) {
    this.rootView = rootView;
    this.bannerEnd = bannerEnd;
    this.bannerEndIvTag = bannerEndIvTag;
    this.bannerMiddle = bannerMiddle;
    this.bannerMiddleIvTag = bannerMiddleIvTag;
    this.bannerStart = bannerStart;
    this.bannerStartIvTag = bannerStartIvTag;
    this.bannerTvMainTitleEnd = bannerTvMainTitleEnd;
    this.bannerTvMainTitleMiddle = bannerTvMainTitleMiddle;
    this.bannerTvMainTitleStart = bannerTvMainTitleStart;
    this.bannerTvSubTitleEnd = bannerTvSubTitleEnd;
    this.bannerTvSubTitleMiddle = bannerTvSubTitleMiddle;
    this.bannerTvSubTitleStart = bannerTvSubTitleStart;
    this.recommendClBanner = recommendClBanner;
    this.spaceBottom = spaceBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonPageItemMainRecommendBannerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent, and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonPageItemMainRecommendBannerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params come from it, but the inflater does not
    // attach the root. Attaching is done by addView below, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.common_page_item_main_recommend_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonPageItemMainRecommendBannerBinding bind(@NonNull View rootView) {
    // Each missing child leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.banner_end;
      MagicImageView bannerEnd = ViewBindings.findChildViewById(rootView, id);
      if (bannerEnd == null) {
        break missingId;
      }

      id = R.id.banner_end_iv_tag;
      ImageView bannerEndIvTag = ViewBindings.findChildViewById(rootView, id);
      if (bannerEndIvTag == null) {
        break missingId;
      }

      id = R.id.banner_middle;
      MagicImageView bannerMiddle = ViewBindings.findChildViewById(rootView, id);
      if (bannerMiddle == null) {
        break missingId;
      }

      id = R.id.banner_middle_iv_tag;
      ImageView bannerMiddleIvTag = ViewBindings.findChildViewById(rootView, id);
      if (bannerMiddleIvTag == null) {
        break missingId;
      }

      id = R.id.banner_start;
      MagicImageView bannerStart = ViewBindings.findChildViewById(rootView, id);
      if (bannerStart == null) {
        break missingId;
      }

      id = R.id.banner_start_iv_tag;
      ImageView bannerStartIvTag = ViewBindings.findChildViewById(rootView, id);
      if (bannerStartIvTag == null) {
        break missingId;
      }

      id = R.id.banner_tv_main_title_end;
      FixHeightTextView bannerTvMainTitleEnd = ViewBindings.findChildViewById(rootView, id);
      if (bannerTvMainTitleEnd == null) {
        break missingId;
      }

      id = R.id.banner_tv_main_title_middle;
      FixHeightTextView bannerTvMainTitleMiddle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTvMainTitleMiddle == null) {
        break missingId;
      }

      id = R.id.banner_tv_main_title_start;
      FixHeightTextView bannerTvMainTitleStart = ViewBindings.findChildViewById(rootView, id);
      if (bannerTvMainTitleStart == null) {
        break missingId;
      }

      id = R.id.banner_tv_sub_title_end;
      FixHeightTextView bannerTvSubTitleEnd = ViewBindings.findChildViewById(rootView, id);
      if (bannerTvSubTitleEnd == null) {
        break missingId;
      }

      id = R.id.banner_tv_sub_title_middle;
      FixHeightTextView bannerTvSubTitleMiddle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTvSubTitleMiddle == null) {
        break missingId;
      }

      id = R.id.banner_tv_sub_title_start;
      FixHeightTextView bannerTvSubTitleStart = ViewBindings.findChildViewById(rootView, id);
      if (bannerTvSubTitleStart == null) {
        break missingId;
      }

      // No id is set for this step. If the root is not a ConstraintLayout, this throws
      // ClassCastException instead of the missing-view message.
      ConstraintLayout recommendClBanner = (ConstraintLayout) rootView;

      id = R.id.space_bottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      // The same root view is cast again here, so getRoot() and recommendClBanner refer to one
      // object.
      return new CommonPageItemMainRecommendBannerBinding((ConstraintLayout) rootView, bannerEnd,
          bannerEndIvTag, bannerMiddle, bannerMiddleIvTag, bannerStart, bannerStartIvTag,
          bannerTvMainTitleEnd, bannerTvMainTitleMiddle, bannerTvMainTitleStart,
          bannerTvSubTitleEnd, bannerTvSubTitleMiddle, bannerTvSubTitleStart, recommendClBanner,
          spaceBottom);
    }
    // Only reached through a break, so id holds the resource whose lookup failed. getResourceName
    // turns it into a readable "package:id/name" string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
