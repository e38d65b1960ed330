/*
 * Holds direct references to the children of the video item layout: a RatioImageView for the
 * media, two tag images, a FixHeightTextView, and the RelativeLayout root. inflate builds
 * R.layout.common_page_item_video_3 and hands the root to bind. bind finds each child by id and
 * constructs an instance only when all are present, otherwise it throws.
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
import com.jalnoren.android.magicimageview.RatioImageView;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class CommonPageItemVideo3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final RatioImageView ivMedia;

  @NonNull
  public final ImageView ivMediaTagContent;

  @NonNull
  public final ImageView ivMediaTagTop;

  /**
   * This is the root view itself, not a child found by id, so it is identical to getRoot().
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FixHeightTextView tvMedia;

  private CommonPageItemVideo3Binding(@NonNull RelativeLayout rootView_,
      @NonNull RatioImageView ivMedia, @NonNull ImageView ivMediaTagContent,
      @NonNull ImageView ivMediaTagTop, @NonNull RelativeLayout rootView,
      @NonNull FixHeightTextView tvMedia) {
    this.rootView_ = rootView_;
    this.ivMedia = ivMedia;
    this.ivMediaTagContent = ivMediaTagContent;
    this.ivMediaTagTop = ivMediaTagTop;
    this.rootView = rootView;
    this.tvMedia = tvMedia;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static CommonPageItemVideo3Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent layout params, so the caller attaches it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonPageItemVideo3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView below does the attaching, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.common_page_item_video_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonPageItemVideo3Binding bind(@NonNull View rootView) {
    // Each missing child leaves the block with its id for the error message.
    int id;
    // Lookups run in the order iv_media, iv_media_tag_content, iv_media_tag_top, tv_media. The
    // first miss stops the block and is the only one reported.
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

      id = R.id.iv_media_tag_top;
      ImageView ivMediaTagTop = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaTagTop == null) {
        break missingId;
      }

      // No id is assigned here. A root of another type throws ClassCastException before tv_media
      // is looked up.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.tv_media;
      FixHeightTextView tvMedia = ViewBindings.findChildViewById(rootView, id);
      if (tvMedia == null) {
        break missingId;
      }

      return new CommonPageItemVideo3Binding((RelativeLayout) rootView, ivMedia, ivMediaTagContent,
          ivMediaTagTop, root, tvMedia);
    }
    // Reached only through a break, with id set to the child that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
