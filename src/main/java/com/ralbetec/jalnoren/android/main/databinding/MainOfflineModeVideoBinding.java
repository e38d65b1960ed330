/*
 * Binds the main_offline_mode_video layout: a RatioRelativeLayout root with a ShapeableImageView,
 * two ImageViews and a FixHeightTextView, each found by id. inflate passes the tree to bind, which
 * checks the four children in order and throws a NullPointerException naming the first one
 * missing. The root is stored twice: in the private root field behind getRoot, and in the public
 * rootView field.
 */
package com.ralbetec.jalnoren.android.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.base.widget.image.RatioRelativeLayout;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class MainOfflineModeVideoBinding implements ViewBinding {
  /**
   * Named root because the public field below already uses the name rootView; both fields hold the
   * same object.
   */
  @NonNull
  private final RatioRelativeLayout root;

  @NonNull
  public final ShapeableImageView ivMedia;

  @NonNull
  public final ImageView ivMediaTagContent;

  @NonNull
  public final ImageView ivMediaTagLang;

  /**
   * This is the same object that getRoot returns, also reachable as a public field.
   */
  @NonNull
  public final RatioRelativeLayout rootView;

  @NonNull
  public final FixHeightTextView tvMedia;

  private MainOfflineModeVideoBinding(@NonNull RatioRelativeLayout root,
      @NonNull ShapeableImageView ivMedia, @NonNull ImageView ivMediaTagContent,
      @NonNull ImageView ivMediaTagLang, @NonNull RatioRelativeLayout rootView,
      @NonNull FixHeightTextView tvMedia) {
    this.root = root;
    this.ivMedia = ivMedia;
    this.ivMediaTagContent = ivMediaTagContent;
    this.ivMediaTagLang = ivMediaTagLang;
    this.rootView = rootView;
    this.tvMedia = tvMedia;
  }

  @Override
  @NonNull
  public RatioRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static MainOfflineModeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainOfflineModeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself; a parent only supplies layout parameters and
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.main_offline_mode_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainOfflineModeVideoBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_media;
      ShapeableImageView ivMedia = ViewBindings.findChildViewById(rootView, id);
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

      // The trailing underscore avoids a clash with the rootView parameter. The cast throws a
      // ClassCastException for a root that is not a RatioRelativeLayout, and it runs before
      // tv_media is checked.
      RatioRelativeLayout rootView_ = (RatioRelativeLayout) rootView;

      id = R.id.tv_media;
      FixHeightTextView tvMedia = ViewBindings.findChildViewById(rootView, id);
      if (tvMedia == null) {
        break missingId;
      }

      return new MainOfflineModeVideoBinding((RatioRelativeLayout) rootView, ivMedia,
          ivMediaTagContent, ivMediaTagLang, rootView_, tvMedia);
    }
    // Example: if only tv_media is absent, the first three lookups pass, id equals R.id.tv_media
    // here, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
