/*
 * Binds the my_tab_history_game_5 layout, a RelativeLayout holding a game image, three tag images,
 * a cover image, a download-progress widget and a background view. inflate creates the views, and
 * bind resolves the seven children by id, returning a binding only if every one is present. The
 * root is stored twice: privately for getRoot and publicly as rootView, both the same object.
 */
package com.ralbetec.jalnoren.android.mytab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.android.magicimageview.RatioMagicImageView;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.base.packagegame.widget.PackageGameDownloadProgressWidget;
import com.jalnoren.android.magicimageview.RatioImageView;

public final class MyTabHistoryGame5Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final RatioMagicImageView ivGame;

  @NonNull
  public final ImageView ivGameDownloadTagTop;

  @NonNull
  public final ImageView ivGameTagBottom;

  @NonNull
  public final ImageView ivGameTagLang;

  @NonNull
  public final RatioImageView ivVipCover;

  @NonNull
  public final PackageGameDownloadProgressWidget packageGamePb;

  /**
   * Set from the root itself by a cast in bind, not from a child lookup.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View viewBg;

  private MyTabHistoryGame5Binding(@NonNull RelativeLayout rootLayout,
      @NonNull RatioMagicImageView ivGame, @NonNull ImageView ivGameDownloadTagTop,
      @NonNull ImageView ivGameTagBottom, @NonNull ImageView ivGameTagLang,
      @NonNull RatioImageView ivVipCover, @NonNull PackageGameDownloadProgressWidget packageGamePb,
      @NonNull RelativeLayout rootView, @NonNull View viewBg) {
    this.rootLayout = rootLayout;
    this.ivGame = ivGame;
    this.ivGameDownloadTagTop = ivGameDownloadTagTop;
    this.ivGameTagBottom = ivGameTagBottom;
    this.ivGameTagLang = ivGameTagLang;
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
  public static MyTabHistoryGame5Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyTabHistoryGame5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the layout. parent, if given, only shapes the layout params, and
    // attachToParent set to true needs it to be non-null.
    View root = inflater.inflate(R.layout.my_tab_history_game_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTabHistoryGame5Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is recorded before its lookup, so breaking out leaves id at the first view not
    // found, which is then named in the exception.
    missingId: {
      id = R.id.iv_game;
      RatioMagicImageView ivGame = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.iv_game_tag_lang;
      ImageView ivGameTagLang = ViewBindings.findChildViewById(rootView, id);
      if (ivGameTagLang == null) {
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

      // The lookup checks only descendants, so the root is cast instead. This cast sits between
      // lookups but does not touch id, so a missing view_bg is still reported correctly.
      RelativeLayout rootInflated = (RelativeLayout) rootView;

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      return new MyTabHistoryGame5Binding((RelativeLayout) rootView, ivGame, ivGameDownloadTagTop,
          ivGameTagBottom, ivGameTagLang, ivVipCover, packageGamePb, rootInflated, viewBg);
    }
    // For a missing package_game_pb, for instance, id still holds R.id.package_game_pb here and
    // the message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
