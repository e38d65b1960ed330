/*
 * Holds typed references to the views of the common_view_holder_video_3 layout so callers can
 * reach them without repeated lookups. Either inflate overload builds the view tree and hands its
 * root to bind, which finds each required child by id in a fixed order and builds one immutable
 * instance. bind can also be called directly on a view inflated elsewhere. A child that cannot be
 * found stops construction with a NullPointerException naming its id, and a root that is not a
 * RelativeLayout fails with a ClassCastException.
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

public final class CommonViewHolderVideo3Binding implements ViewBinding {
  /**
   * This is the same RelativeLayout object as rootView below, because both come from the one root
   * passed to bind.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RatioImageView ivMedia;

  @NonNull
  public final ImageView ivMediaTagContent;

  @NonNull
  public final ImageView ivMediaTagTop;

  @NonNull
  public final ImageView ivTagFreeLimit;

  @NonNull
  public final RatioImageView ivVipCover;

  /**
   * This field is not looked up by id: bind casts the root itself, so this field and root always
   * refer to the same view.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FixHeightTextView tvMedia;

  @NonNull
  public final View viewBg;

  private CommonViewHolderVideo3Binding(@NonNull RelativeLayout root,
      @NonNull RatioImageView ivMedia, @NonNull ImageView ivMediaTagContent,
      @NonNull ImageView ivMediaTagTop, @NonNull ImageView ivTagFreeLimit,
      @NonNull RatioImageView ivVipCover, @NonNull RelativeLayout rootView,
      @NonNull FixHeightTextView tvMedia, @NonNull View viewBg) {
    this.root = root;
    this.ivMedia = ivMedia;
    this.ivMediaTagContent = ivMediaTagContent;
    this.ivMediaTagTop = ivMediaTagTop;
    this.ivTagFreeLimit = ivTagFreeLimit;
    this.ivVipCover = ivVipCover;
    this.rootView = rootView;
    this.tvMedia = tvMedia;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static CommonViewHolderVideo3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated with attachToRoot false, so the parent only supplies layout parameters,
   * and it is added by hand only when asked. An attachToParent of true therefore needs a non-null
   * parent.
   */
  @NonNull
  public static CommonViewHolderVideo3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_view_holder_video_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewHolderVideo3Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step sets id before its lookup, so when a break leaves the block, id still names the
    // view that was not found. The return runs only when all seven lookups succeed.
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

      id = R.id.iv_tag_free_limit;
      ImageView ivTagFreeLimit = ViewBindings.findChildViewById(rootView, id);
      if (ivTagFreeLimit == null) {
        break missingId;
      }

      id = R.id.iv_vip_cover;
      RatioImageView ivVipCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVipCover == null) {
        break missingId;
      }

      // The cast comes after five lookups, so a root of another type throws ClassCastException
      // before tv_media and view_bg are checked.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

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

      return new CommonViewHolderVideo3Binding((RelativeLayout) rootView, ivMedia,
          ivMediaTagContent, ivMediaTagTop, ivTagFreeLimit, ivVipCover, rootView1, tvMedia, viewBg);
    }
    // For example, a layout without iv_tag_free_limit stops at that check, and the message ends
    // with the name in package:id/iv_tag_free_limit form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
