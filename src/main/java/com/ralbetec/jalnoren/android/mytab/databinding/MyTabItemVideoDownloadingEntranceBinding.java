/*
 * Binds the my_tab_item_video_downloading_entrance layout, whose root is a LinearLayout. The
 * layout also contains a RelativeLayout with the id root_view, a download-select frame and icon,
 * the media image and an SVGA animation view. inflate builds the tree and passes the root to bind.
 * bind looks up five children by id in a fixed order and stores them, throwing a
 * NullPointerException that names the first id it could not find.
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

import com.opensource.svgaplayer.SVGAImageView;
import com.ralbetec.jalnoren.android.mytab.R;
import com.jalnoren.android.magicimageview.RatioImageView;

public final class MyTabItemVideoDownloadingEntranceBinding implements ViewBinding {
  /**
   * The LinearLayout root returned by getRoot. This is not the public rootView field, which holds
   * a child view.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final FrameLayout flDownloadSelect;

  @NonNull
  public final ImageView ivDownloadSelect;

  @NonNull
  public final SVGAImageView ivDownloading;

  @NonNull
  public final RatioImageView ivMedia;

  /**
   * A RelativeLayout found by the id root_view, which is a different view from the LinearLayout
   * that getRoot returns. Code that needs the whole item view uses getRoot instead.
   */
  @NonNull
  public final RelativeLayout rootView;

  private MyTabItemVideoDownloadingEntranceBinding(@NonNull LinearLayout rootLayout,
      @NonNull FrameLayout flDownloadSelect, @NonNull ImageView ivDownloadSelect,
      @NonNull SVGAImageView ivDownloading, @NonNull RatioImageView ivMedia,
      @NonNull RelativeLayout rootView) {
    this.rootLayout = rootLayout;
    this.flDownloadSelect = flDownloadSelect;
    this.ivDownloadSelect = ivDownloadSelect;
    this.ivDownloading = ivDownloading;
    this.ivMedia = ivMedia;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MyTabItemVideoDownloadingEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyTabItemVideoDownloadingEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a non-null parent only supplies layout parameters. Attaching
    // happens by hand below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.my_tab_item_video_downloading_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTabItemVideoDownloadingEntranceBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block. Because id is assigned before each search, it still
    // holds the failing id. For example, if iv_downloading is absent, the first two lookups have
    // passed and the error names iv_downloading.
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

      id = R.id.iv_downloading;
      SVGAImageView ivDownloading = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloading == null) {
        break missingId;
      }

      id = R.id.iv_media;
      RatioImageView ivMedia = ViewBindings.findChildViewById(rootView, id);
      if (ivMedia == null) {
        break missingId;
      }

      // The search covers only the root's children and their descendants. It therefore finds an
      // inner view with this id and never the LinearLayout root itself.
      id = R.id.root_view;
      RelativeLayout rootRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootRelativeLayout == null) {
        break missingId;
      }

      return new MyTabItemVideoDownloadingEntranceBinding((LinearLayout) rootView, flDownloadSelect,
          ivDownloadSelect, ivDownloading, ivMedia, rootRelativeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
