/*
 * Wraps the album download layout, a FrameLayout root holding a storage ProgressBar and info text,
 * a close ImageView, a RelativeLayout, a SmartRefreshLayout, a title text and a RecyclerView. The
 * inflate overloads build the tree from R.layout.video_play_widget_album_download and pass the
 * root to bind, which checks the children one by one and builds the binding only when all are
 * found. The root is exposed twice, through getRoot and through the videoDownloadPopup field,
 * because bind assigns the root to that field instead of searching for it.
 */
package com.ralbetec.jalnoren.android.videoplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.android.videoplay.R;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class VideoPlayWidgetAlbumDownloadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar pbStorage;

  @NonNull
  public final FixHeightTextView tvStorageInfo;

  /**
   * Holds the same object as rootView; it is not a separate child view.
   */
  @NonNull
  public final FrameLayout videoDownloadPopup;

  @NonNull
  public final ImageView videoPlayDownloadClose;

  @NonNull
  public final RelativeLayout videoPlayDownloadRoot;

  @NonNull
  public final SmartRefreshLayout videoPlayDownloadSrl;

  @NonNull
  public final FixHeightTextView videoPlayDownloadTitle;

  @NonNull
  public final RecyclerView videoPlayRvDownload;

  private VideoPlayWidgetAlbumDownloadBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar pbStorage, @NonNull FixHeightTextView tvStorageInfo,
      @NonNull FrameLayout videoDownloadPopup, @NonNull ImageView videoPlayDownloadClose,
      @NonNull RelativeLayout videoPlayDownloadRoot,
      @NonNull SmartRefreshLayout videoPlayDownloadSrl,
      @NonNull FixHeightTextView videoPlayDownloadTitle,
      @NonNull RecyclerView videoPlayRvDownload) {
    this.rootView = rootView;
    this.pbStorage = pbStorage;
    this.tvStorageInfo = tvStorageInfo;
    this.videoDownloadPopup = videoDownloadPopup;
    this.videoPlayDownloadClose = videoPlayDownloadClose;
    this.videoPlayDownloadRoot = videoPlayDownloadRoot;
    this.videoPlayDownloadSrl = videoPlayDownloadSrl;
    this.videoPlayDownloadTitle = videoPlayDownloadTitle;
    this.videoPlayRvDownload = videoPlayRvDownload;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayWidgetAlbumDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the returned root is detached and the caller must add
    // getRoot() where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayWidgetAlbumDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the parent only supplies layout params. The addView below attaches the
    // view and requires a non-null parent.
    View root = inflater.inflate(R.layout.video_play_widget_album_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayWidgetAlbumDownloadBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.pb_storage;
      ProgressBar pbStorage = ViewBindings.findChildViewById(rootView, id);
      if (pbStorage == null) {
        break missingId;
      }

      id = R.id.tv_storage_info;
      FixHeightTextView tvStorageInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageInfo == null) {
        break missingId;
      }

      // This field is the root itself, taken by a cast with no lookup, no null check and no change
      // to id. A failure after this point still reports its own id; for example, an absent close
      // image reports R.id.video_play_download_close.
      FrameLayout videoDownloadPopup = (FrameLayout) rootView;

      id = R.id.video_play_download_close;
      ImageView videoPlayDownloadClose = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayDownloadClose == null) {
        break missingId;
      }

      id = R.id.video_play_download_root;
      RelativeLayout videoPlayDownloadRoot = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayDownloadRoot == null) {
        break missingId;
      }

      id = R.id.video_play_download_srl;
      // The library SmartRefreshLayout is found the same way as the platform views. If it is
      // absent, bind stops before the title and the list are searched.
      SmartRefreshLayout videoPlayDownloadSrl = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayDownloadSrl == null) {
        break missingId;
      }

      id = R.id.video_play_download_title;
      FixHeightTextView videoPlayDownloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayDownloadTitle == null) {
        break missingId;
      }

      id = R.id.video_play_rv_download;
      RecyclerView videoPlayRvDownload = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayRvDownload == null) {
        break missingId;
      }

      // The root is cast twice, here and above, so if it is not a FrameLayout the earlier cast
      // throws ClassCastException first.
      return new VideoPlayWidgetAlbumDownloadBinding((FrameLayout) rootView, pbStorage,
          tvStorageInfo, videoDownloadPopup, videoPlayDownloadClose, videoPlayDownloadRoot,
          videoPlayDownloadSrl, videoPlayDownloadTitle, videoPlayRvDownload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
