/*
 * Binds a topic item in a ConstraintLayout root that combines a MagicImageView, four ImageView
 * tags, a package-game download progress widget, a spacer view and an OutLineTextView. The inflate
 * overloads load the layout and give its root to bind, which is also the entry point for views
 * inflated elsewhere. bind requires all eight children; it stops at the first missing one and
 * names it, and otherwise casts the root and builds the holder.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.android.magicimageview.MagicImageView;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.packagegame.widget.PackageGameDownloadProgressWidget;
import com.ralbetec.jalnoren.base.widget.OutLineTextView;

public final class CommonViewHolderEducationTopicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MagicImageView iv;

  @NonNull
  public final ImageView ivGameContentTag;

  @NonNull
  public final ImageView ivTagTop;

  @NonNull
  public final ImageView ivVideoContentTag;

  @NonNull
  public final ImageView ivVipLock;

  @NonNull
  public final PackageGameDownloadProgressWidget packageGamePb;

  /**
   * Typed as a plain View, so any view class with this ID passes the lookup.
   */
  @NonNull
  public final View spaceTag;

  @NonNull
  public final OutLineTextView tv;

  private CommonViewHolderEducationTopicBinding(@NonNull ConstraintLayout rootView,
      @NonNull MagicImageView iv, @NonNull ImageView ivGameContentTag,
      @NonNull ImageView ivTagTop, @NonNull ImageView ivVideoContentTag,
      @NonNull ImageView ivVipLock,
      @NonNull PackageGameDownloadProgressWidget packageGamePb, @NonNull View spaceTag,
      @NonNull OutLineTextView tv) {
    this.rootView = rootView;
    this.iv = iv;
    this.ivGameContentTag = ivGameContentTag;
    this.ivTagTop = ivTagTop;
    this.ivVideoContentTag = ivVideoContentTag;
    this.ivVipLock = ivVipLock;
    this.packageGamePb = packageGamePb;
    this.spaceTag = spaceTag;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonViewHolderEducationTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the layout's root size attributes are not turned into layout params
    // until the caller adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonViewHolderEducationTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root fitting layout params without
    // attaching it; the explicit addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.common_view_holder_education_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewHolderEducationTopicBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups go from first to last in this order; when several IDs are absent, only the first
      // one, checked here, is reported.
      id = R.id.iv;
      MagicImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.ivGameContentTag;
      ImageView ivGameContentTag = ViewBindings.findChildViewById(rootView, id);
      if (ivGameContentTag == null) {
        break missingId;
      }

      id = R.id.iv_tag_top;
      ImageView ivTagTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTagTop == null) {
        break missingId;
      }

      id = R.id.ivVideoContentTag;
      ImageView ivVideoContentTag = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoContentTag == null) {
        break missingId;
      }

      id = R.id.iv_vip_lock;
      ImageView ivVipLock = ViewBindings.findChildViewById(rootView, id);
      if (ivVipLock == null) {
        break missingId;
      }

      id = R.id.package_game_pb;
      // The progress widget is found by type through the assignment, so a view of another class
      // under this ID fails with a ClassCastException, not the missing-view error.
      PackageGameDownloadProgressWidget packageGamePb = ViewBindings.findChildViewById(rootView, id);
      if (packageGamePb == null) {
        break missingId;
      }

      id = R.id.space_tag;
      View spaceTag = ViewBindings.findChildViewById(rootView, id);
      if (spaceTag == null) {
        break missingId;
      }

      id = R.id.tv;
      OutLineTextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens last, after all eight children are found.
      return new CommonViewHolderEducationTopicBinding((ConstraintLayout) rootView, iv,
          ivGameContentTag, ivTagTop, ivVideoContentTag, ivVipLock, packageGamePb, spaceTag, tv);
    }
    // id keeps the failing lookup's value; if iv_vip_lock is missing, the message ends with its
    // package:id/iv_vip_lock name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
