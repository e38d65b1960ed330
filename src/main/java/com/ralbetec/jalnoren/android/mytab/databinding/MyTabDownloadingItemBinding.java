/*
 * Holds typed references to the views of the my_tab_downloading_item layout so callers can reach
 * them without repeated lookups. Callers get an instance from inflate, which builds the layout and
 * passes it to bind, or they call bind directly on a view that is already inflated. bind resolves
 * every required child by id. It either returns a binding with every field set or throws. The
 * RelativeLayout root is exposed twice, through getRoot and through the public rootView field, and
 * both refer to the same object.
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
import com.ralbetec.jalnoren.base.widget.VerticalProgressBar;
import com.jalnoren.android.magicimageview.RatioImageView;

public final class MyTabDownloadingItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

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
  public final VerticalProgressBar pbVideoDownload;

  /**
   * Holds the layout root itself, cast in bind, and not a child found by id.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView videoIvVideoDownload;

  @NonNull
  public final ImageView videoIvVideoDownloadError;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewClick;

  private MyTabDownloadingItemBinding(@NonNull RelativeLayout rootLayout,
      @NonNull FrameLayout flDownloadSelect, @NonNull ImageView ivDownloadSelect,
      @NonNull RatioImageView ivMedia, @NonNull ImageView ivMediaTagLang,
      @NonNull RatioImageView ivVipCover, @NonNull VerticalProgressBar pbVideoDownload,
      @NonNull RelativeLayout rootView, @NonNull ImageView videoIvVideoDownload,
      @NonNull ImageView videoIvVideoDownloadError, @NonNull View viewBg,
      @NonNull View viewClick) {
    this.rootLayout = rootLayout;
    this.flDownloadSelect = flDownloadSelect;
    this.ivDownloadSelect = ivDownloadSelect;
    this.ivMedia = ivMedia;
    this.ivMediaTagLang = ivMediaTagLang;
    this.ivVipCover = ivVipCover;
    this.pbVideoDownload = pbVideoDownload;
    this.rootView = rootView;
    this.videoIvVideoDownload = videoIvVideoDownload;
    this.videoIvVideoDownloadError = videoIvVideoDownloadError;
    this.viewBg = viewBg;
    this.viewClick = viewClick;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MyTabDownloadingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyTabDownloadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below. Supplying parent still lets the inflater
    // build layout params that suit that container. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.my_tab_downloading_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTabDownloadingItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so after a break the variable holds exactly the
    // first id that was not found. For example, if fl_download_select is present but
    // iv_download_select is not, id is left at R.id.iv_download_select and the message names that
    // view. Views are checked in this fixed order, so only the first missing one is reported.
    missingId: {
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

      id = R.id.pb_video_download;
      VerticalProgressBar pbVideoDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbVideoDownload == null) {
        break missingId;
      }

      // The root is cast rather than looked up because the lookup searches only the root's
      // descendants. A root that is not a RelativeLayout fails here with ClassCastException
      // instead of the missing-view error.
      RelativeLayout rootInflated = (RelativeLayout) rootView;

      id = R.id.video_iv_video_download;
      ImageView videoIvVideoDownload = ViewBindings.findChildViewById(rootView, id);
      if (videoIvVideoDownload == null) {
        break missingId;
      }

      id = R.id.video_iv_video_download_error;
      ImageView videoIvVideoDownloadError = ViewBindings.findChildViewById(rootView, id);
      if (videoIvVideoDownloadError == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_click;
      View viewClick = ViewBindings.findChildViewById(rootView, id);
      if (viewClick == null) {
        break missingId;
      }

      return new MyTabDownloadingItemBinding((RelativeLayout) rootView, flDownloadSelect,
          ivDownloadSelect, ivMedia, ivMediaTagLang, ivVipCover, pbVideoDownload, rootInflated,
          videoIvVideoDownload, videoIvVideoDownloadError, viewBg, viewClick);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
