/*
 * Binds the views of the my_tab_history_video_3 layout, whose root is a RelativeLayout, to typed
 * fields so callers can reach the media image, tag icons, VIP cover, title text and background
 * view without repeated lookups. Both inflate methods inflate the layout and hand the root to
 * bind. bind finds each required child by id and builds the binding, or throws if any child is
 * absent.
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

import com.ralbetec.jalnoren.android.mytab.R;
import com.jalnoren.android.magicimageview.RatioImageView;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class MyTabHistoryVideo3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final RatioImageView ivMedia;

  @NonNull
  public final ImageView ivMediaTagContent;

  @NonNull
  public final ImageView ivMediaTagLang;

  @NonNull
  public final RatioImageView ivVipCover;

  /**
   * Holds the same object as rootLayout, because bind passes the cast root for both constructor
   * parameters.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FixHeightTextView tvMedia;

  @NonNull
  public final View viewBg;

  private MyTabHistoryVideo3Binding(@NonNull RelativeLayout rootLayout, @NonNull RatioImageView ivMedia,
      @NonNull ImageView ivMediaTagContent, @NonNull ImageView ivMediaTagLang,
      @NonNull RatioImageView ivVipCover, @NonNull RelativeLayout rootView,
      @NonNull FixHeightTextView tvMedia, @NonNull View viewBg) {
    this.rootLayout = rootLayout;
    this.ivMedia = ivMedia;
    this.ivMediaTagContent = ivMediaTagContent;
    this.ivMediaTagLang = ivMediaTagLang;
    this.ivVipCover = ivVipCover;
    this.rootView = rootView;
    this.tvMedia = tvMedia;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MyTabHistoryVideo3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyTabHistoryVideo3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so a given parent only supplies layout parameters and
    // the root is attached by hand below. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.my_tab_history_video_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTabHistoryVideo3Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching. When a child is not found, the break leaves id naming
    // that child for the error message after this block.
    missingId: {
      id = R.id.iv_media;
      RatioImageView ivMedia = ViewBindings.findChildViewById(rootView, id);
      if (ivMedia == null) {
        break missingId;
      }

      id = R.id.iv_media_tag_content;
      ImageView ivMediaTagContent = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaTagContent == null) {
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

      // The cast runs only after four lookups have succeeded. A missing earlier child is therefore
      // reported before a root of the wrong type can raise ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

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

      return new MyTabHistoryVideo3Binding(rootLayout, ivMedia, ivMediaTagContent,
          ivMediaTagLang, ivVipCover, rootLayout, tvMedia, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
