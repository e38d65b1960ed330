/*
 * Binds the common_page_engine_item_video_single_column layout, rooted in a ConstraintLayout, to
 * six child views found by ID and to the root. The inflate overloads create the tree and pass it
 * to bind; bind checks each ID in turn and throws on the first one absent, so the private
 * constructor only receives non-null views.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class CommonPageEngineItemVideoSingleColumnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clVideoImg;

  @NonNull
  public final ImageView ivVideoAlbumIcon;

  @NonNull
  public final ImageView ivVideoAlbumTag1;

  /**
   * The root view cast to ConstraintLayout in bind; the same object as root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvVideoAlbumName;

  @NonNull
  public final TextView tvVideoAlbumNo;

  @NonNull
  public final TextView tvVideoName;

  private CommonPageEngineItemVideoSingleColumnBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout clVideoImg, @NonNull ImageView ivVideoAlbumIcon,
      @NonNull ImageView ivVideoAlbumTag1, @NonNull ConstraintLayout rootView,
      @NonNull TextView tvVideoAlbumName, @NonNull TextView tvVideoAlbumNo,
      @NonNull TextView tvVideoName) {
    this.root = root;
    this.clVideoImg = clVideoImg;
    this.ivVideoAlbumIcon = ivVideoAlbumIcon;
    this.ivVideoAlbumTag1 = ivVideoAlbumTag1;
    this.rootView = rootView;
    this.tvVideoAlbumName = tvVideoAlbumName;
    this.tvVideoAlbumNo = tvVideoAlbumNo;
    this.tvVideoName = tvVideoName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CommonPageEngineItemVideoSingleColumnBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonPageEngineItemVideoSingleColumnBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater here; the parent only provides layout params for
    // the root.
    View root = inflater.inflate(R.layout.common_page_engine_item_video_single_column, parent, false);
    // If attachToParent is true, parent must be non-null, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * IDs are checked in a fixed order, so when several are absent the error names the first of
   * them.
   */
  @NonNull
  public static CommonPageEngineItemVideoSingleColumnBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block, leaving id on the ID that was not found.
    missingId: {
      id = R.id.cl_video_img;
      ConstraintLayout clVideoImg = ViewBindings.findChildViewById(rootView, id);
      if (clVideoImg == null) {
        break missingId;
      }

      id = R.id.iv_video_album_icon;
      ImageView ivVideoAlbumIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoAlbumIcon == null) {
        break missingId;
      }

      id = R.id.iv_video_album_tag1;
      ImageView ivVideoAlbumTag1 = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoAlbumTag1 == null) {
        break missingId;
      }

      // findChildViewById does not match rootView itself, so the root is cast; a
      // non-ConstraintLayout root throws ClassCastException here once the three lookups above
      // succeed.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tv_video_album_name;
      TextView tvVideoAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoAlbumName == null) {
        break missingId;
      }

      id = R.id.tv_video_album_no;
      TextView tvVideoAlbumNo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoAlbumNo == null) {
        break missingId;
      }

      id = R.id.tv_video_name;
      TextView tvVideoName = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoName == null) {
        break missingId;
      }

      // The cast root goes into both root and rootView, so the two fields refer to one view.
      return new CommonPageEngineItemVideoSingleColumnBinding((ConstraintLayout) rootView, clVideoImg,
          ivVideoAlbumIcon, ivVideoAlbumTag1, rootView_, tvVideoAlbumName, tvVideoAlbumNo,
          tvVideoName);
    }
    // Example: if cl_video_img is absent, the very first lookup fails and the message names
    // cl_video_img, before any other ID is tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
