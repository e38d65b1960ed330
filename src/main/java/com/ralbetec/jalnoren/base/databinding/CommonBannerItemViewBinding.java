/*
 * Binds the common_banner_item_view layout: a ConstraintLayout root over a MagicImageView, three
 * ImageViews, a PackageGameDownloadProgressWidget, two Spaces and two FixHeightTextViews. inflate
 * creates the tree, and bind resolves those nine children by id in field order. bind stops at the
 * first missing child with a NullPointerException that names it. The resulting object only holds
 * references, and this class never changes the content or visibility of those views. getRoot
 * returns the ConstraintLayout.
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

import com.jalnoren.android.magicimageview.MagicImageView;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.packagegame.widget.PackageGameDownloadProgressWidget;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class CommonBannerItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as MagicImageView, so callers can use that class's methods without a cast; a view of
   * another class under iv_banner makes bind throw ClassCastException.
   */
  @NonNull
  public final MagicImageView ivBanner;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final ImageView ivTagGameOffline;

  @NonNull
  public final ImageView ivVipLock;

  /**
   * Typed to its own widget class, so the layout must place exactly that class, or a subclass,
   * under package_game_pb.
   */
  @NonNull
  public final PackageGameDownloadProgressWidget packageGamePb;

  /**
   * Spaces draw nothing but are still required fields, so removing either from the layout makes
   * bind throw.
   */
  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final Space spacePackageGamePbBottom;

  @NonNull
  public final FixHeightTextView tvMainTitle;

  @NonNull
  public final FixHeightTextView tvSubTitle;

  private CommonBannerItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MagicImageView ivBanner, @NonNull ImageView ivTag,
      @NonNull ImageView ivTagGameOffline, @NonNull ImageView ivVipLock,
      @NonNull PackageGameDownloadProgressWidget packageGamePb, @NonNull Space spaceBottom,
      @NonNull Space spacePackageGamePbBottom, @NonNull FixHeightTextView tvMainTitle,
      @NonNull FixHeightTextView tvSubTitle) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
    this.ivTag = ivTag;
    this.ivTagGameOffline = ivTagGameOffline;
    this.ivVipLock = ivVipLock;
    this.packageGamePb = packageGamePb;
    this.spaceBottom = spaceBottom;
    this.spacePackageGamePbBottom = spacePackageGamePbBottom;
    this.tvMainTitle = tvMainTitle;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonBannerItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach getRoot() and supply its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonBannerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params for the root here; the root is added to parent on
    // the next step, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.common_banner_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonBannerItemViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run from iv_banner to tv_sub_title in field order. If iv_vip_lock is missing, the
    // fourth lookup breaks out, the message names iv_vip_lock, and the five ids after it are never
    // searched.
    missingId: {
      id = R.id.iv_banner;
      MagicImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.iv_tag_game_offline;
      ImageView ivTagGameOffline = ViewBindings.findChildViewById(rootView, id);
      if (ivTagGameOffline == null) {
        break missingId;
      }

      id = R.id.iv_vip_lock;
      ImageView ivVipLock = ViewBindings.findChildViewById(rootView, id);
      if (ivVipLock == null) {
        break missingId;
      }

      id = R.id.package_game_pb;
      PackageGameDownloadProgressWidget packageGamePb = ViewBindings.findChildViewById(rootView, id);
      if (packageGamePb == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.space_package_game_pb_bottom;
      Space spacePackageGamePbBottom = ViewBindings.findChildViewById(rootView, id);
      if (spacePackageGamePbBottom == null) {
        break missingId;
      }

      id = R.id.tv_main_title;
      FixHeightTextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      FixHeightTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all nine lookups pass, so a wrong root
      // type is reported as ClassCastException rather than as a missing view.
      return new CommonBannerItemViewBinding((ConstraintLayout) rootView, ivBanner, ivTag,
          ivTagGameOffline, ivVipLock, packageGamePb, spaceBottom, spacePackageGamePbBottom,
          tvMainTitle, tvSubTitle);
    }
    // id still holds the failed lookup's id, because each lookup assigns it before searching;
    // getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
