/*
 * Binds a game item whose RelativeLayout root holds a cover image, top and bottom tag images, a
 * VIP cover, a download progress widget and a background view. The inflate overloads load the
 * layout and pass the root to bind, which checks six children in order and throws naming the first
 * missing one. The root is exposed twice: getRoot returns rootLayout, and the public rootView
 * field refers to the same object.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.packagegame.widget.PackageGameDownloadProgressWidget;
import com.jalnoren.android.magicimageview.RatioImageView;

public final class CommonViewHolderGameBinding implements ViewBinding {
  /**
   * The object getRoot returns; it is the same RelativeLayout as the public rootView field.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final RatioImageView ivGame;

  @NonNull
  public final ImageView ivGameDownloadTagTop;

  @NonNull
  public final ImageView ivGameTagBottom;

  @NonNull
  public final RatioImageView ivVipCover;

  @NonNull
  public final PackageGameDownloadProgressWidget packageGamePb;

  /**
   * Public access to the root; it is not looked up as a child, since bind sets it from the
   * argument itself.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View viewBg;

  private CommonViewHolderGameBinding(@NonNull RelativeLayout rootLayout,
      @NonNull RatioImageView ivGame, @NonNull ImageView ivGameDownloadTagTop,
      @NonNull ImageView ivGameTagBottom, @NonNull RatioImageView ivVipCover,
      @NonNull PackageGameDownloadProgressWidget packageGamePb,
      @NonNull RelativeLayout rootView, @NonNull View viewBg) {
    this.rootLayout = rootLayout;
    this.ivGame = ivGame;
    this.ivGameDownloadTagTop = ivGameDownloadTagTop;
    this.ivGameTagBottom = ivGameTagBottom;
    this.ivVipCover = ivVipCover;
    this.packageGamePb = packageGamePb;
    this.rootView = rootView;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CommonViewHolderGameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not applied, so a caller adding it later
    // supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonViewHolderGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only shapes the root's layout params; attaching is left to addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.common_view_holder_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewHolderGameBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_game;
      RatioImageView ivGame = ViewBindings.findChildViewById(rootView, id);
      if (ivGame == null) {
        break missingId;
      }

      id = R.id.iv_game_download_tag_top;
      ImageView ivGameDownloadTagTop = ViewBindings.findChildViewById(rootView, id);
      if (ivGameDownloadTagTop == null) {
        break missingId;
      }

      id = R.id.iv_game_tag_bottom;
      ImageView ivGameTagBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivGameTagBottom == null) {
        break missingId;
      }

      id = R.id.iv_vip_cover;
      RatioImageView ivVipCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVipCover == null) {
        break missingId;
      }

      id = R.id.package_game_pb;
      PackageGameDownloadProgressWidget packageGamePb = ViewBindings.findChildViewById(rootView, id);
      if (packageGamePb == null) {
        break missingId;
      }

      // Taken from the argument rather than found by a lookup, so a root that is not a
      // RelativeLayout fails here with a ClassCastException once the first five children exist.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // rootLayout is passed twice, once as the root returned by getRoot and once as the public
      // rootView field.
      return new CommonViewHolderGameBinding(rootLayout, ivGame, ivGameDownloadTagTop,
          ivGameTagBottom, ivVipCover, packageGamePb, rootLayout, viewBg);
    }
    // id holds the last lookup attempted; a missing view_bg, checked after the cast, yields a
    // message ending in package:id/view_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
