/*
 * Binds the my_tab_download_game_5 layout: a RelativeLayout root with a selection frame and its
 * image, two RatioImageView pictures, two tag images and a background view. The inflate overloads
 * inflate the layout and pass the root to bind, which can also be called on a root inflated
 * elsewhere. bind resolves the seven children in a fixed order, then either returns a binding
 * holding all of them or throws naming the first one absent.
 */
package com.ralbetec.jalnoren.base.databinding;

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

import com.ralbetec.jalnoren.base.R;
import com.jalnoren.android.magicimageview.RatioImageView;

public final class MyTabDownloadGame5Binding implements ViewBinding {
  /**
   * Kept private; getRoot() returns it with the RelativeLayout type that bind casts the given view
   * to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flDownloadSelect;

  @NonNull
  public final ImageView ivDownloadSelect;

  @NonNull
  public final RatioImageView ivGame;

  @NonNull
  public final ImageView ivGameTagBottom;

  @NonNull
  public final ImageView ivGameTagLang;

  @NonNull
  public final RatioImageView ivVipCover;

  @NonNull
  public final View viewBg;

  private MyTabDownloadGame5Binding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flDownloadSelect, @NonNull ImageView ivDownloadSelect,
      @NonNull RatioImageView ivGame, @NonNull ImageView ivGameTagBottom,
      @NonNull ImageView ivGameTagLang, @NonNull RatioImageView ivVipCover, @NonNull View viewBg) {
    this.rootView = rootView;
    this.flDownloadSelect = flDownloadSelect;
    this.ivDownloadSelect = ivDownloadSelect;
    this.ivGame = ivGame;
    this.ivGameTagBottom = ivGameTagBottom;
    this.ivGameTagLang = ivGameTagLang;
    this.ivVipCover = ivVipCover;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyTabDownloadGame5Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach, which leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyTabDownloadGame5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives layout params suited to parent while still
    // returning this layout's root. The attach step follows only when asked.
    View root = inflater.inflate(R.layout.my_tab_download_game_5, parent, false);
    if (attachToParent) {
      // On this path parent must be non-null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTabDownloadGame5Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.fl_download_select;
      // Only rootView's descendants are searched. A view with this id but another class would fail
      // the implicit cast to FrameLayout.
      FrameLayout flDownloadSelect = ViewBindings.findChildViewById(rootView, id);
      if (flDownloadSelect == null) {
        break missingId;
      }

      id = R.id.iv_download_select;
      ImageView ivDownloadSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadSelect == null) {
        break missingId;
      }

      id = R.id.iv_game;
      RatioImageView ivGame = ViewBindings.findChildViewById(rootView, id);
      if (ivGame == null) {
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

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a root that is not a RelativeLayout throws
      // ClassCastException on this cast.
      return new MyTabDownloadGame5Binding((RelativeLayout) rootView, flDownloadSelect,
          ivDownloadSelect, ivGame, ivGameTagBottom, ivGameTagLang, ivVipCover, viewBg);
    }
    // id holds the id whose lookup broke out of the block. For example, it is R.id.iv_game if
    // fl_download_select and iv_download_select were found, and getResourceName turns it into the
    // readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
