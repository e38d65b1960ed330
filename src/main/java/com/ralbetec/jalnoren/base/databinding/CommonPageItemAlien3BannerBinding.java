/*
 * Holds typed references to the views of the common_page_item_alien_3_banner layout: three image
 * banners, two tag icons, four title texts and two spacers. Callers reach them through this object
 * instead of doing their own lookups. An instance comes from inflate, which builds the view tree
 * and hands its root to bind, or from bind called directly on a root that is already inflated.
 * bind finds each child by id and passes them all to the private constructor. Every field is final
 * and set once, so a binding belongs to one view tree.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.android.bs1.uiwidgets.magiciv.MagicImageView;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class CommonPageItemAlien3BannerBinding implements ViewBinding {
  /**
   * Same object as recommendClBanner, because bind casts the one root view and passes it for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MagicImageView bannerEnd;

  @NonNull
  public final ImageView bannerEndIvTag;

  @NonNull
  public final MagicImageView bannerMiddle;

  @NonNull
  public final ImageView bannerMiddleIvTag;

  @NonNull
  public final MagicImageView bannerStart;

  @NonNull
  public final FixHeightTextView bannerTvMainTitleEnd;

  @NonNull
  public final FixHeightTextView bannerTvMainTitleMiddle;

  @NonNull
  public final FixHeightTextView bannerTvSubTitleEnd;

  @NonNull
  public final FixHeightTextView bannerTvSubTitleMiddle;

  @NonNull
  public final ConstraintLayout recommendClBanner;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final View spaceHolder;

  /**
   * Private, so instances come only from bind, which passes views that were all found under the
   * same root.
   */
  private CommonPageItemAlien3BannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MagicImageView bannerEnd, @NonNull ImageView bannerEndIvTag,
      @NonNull MagicImageView bannerMiddle, @NonNull ImageView bannerMiddleIvTag,
      @NonNull MagicImageView bannerStart, @NonNull FixHeightTextView bannerTvMainTitleEnd,
      @NonNull FixHeightTextView bannerTvMainTitleMiddle,
      @NonNull FixHeightTextView bannerTvSubTitleEnd,
      @NonNull FixHeightTextView bannerTvSubTitleMiddle,
      @NonNull ConstraintLayout recommendClBanner, @NonNull Space spaceBottom,
      @NonNull View spaceHolder) {
    this.rootView = rootView;
    this.bannerEnd = bannerEnd;
    this.bannerEndIvTag = bannerEndIvTag;
    this.bannerMiddle = bannerMiddle;
    this.bannerMiddleIvTag = bannerMiddleIvTag;
    this.bannerStart = bannerStart;
    this.bannerTvMainTitleEnd = bannerTvMainTitleEnd;
    this.bannerTvMainTitleMiddle = bannerTvMainTitleMiddle;
    this.bannerTvSubTitleEnd = bannerTvSubTitleEnd;
    this.bannerTvSubTitleMiddle = bannerTvSubTitleMiddle;
    this.recommendClBanner = recommendClBanner;
    this.spaceBottom = spaceBottom;
    this.spaceHolder = spaceHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonPageItemAlien3BannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static CommonPageItemAlien3BannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only supplies layout params. The inflater then returns
    // the layout root rather than parent, and the addView below attaches it separately.
    View root = inflater.inflate(R.layout.common_page_item_alien_3_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonPageItemAlien3BannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it holds the id that failed. For
      // example, if banner_end is found but banner_end_iv_tag is not, the exception names
      // banner_end_iv_tag.
      id = R.id.banner_end;
      // findChildViewById searches below rootView and does not match rootView itself, which is why
      // the root is taken by a cast further down.
      MagicImageView bannerEnd = ViewBindings.findChildViewById(rootView, id);
      if (bannerEnd == null) {
        break missingId;
      }

      id = R.id.banner_end_iv_tag;
      ImageView bannerEndIvTag = ViewBindings.findChildViewById(rootView, id);
      if (bannerEndIvTag == null) {
        break missingId;
      }

      id = R.id.banner_middle;
      MagicImageView bannerMiddle = ViewBindings.findChildViewById(rootView, id);
      if (bannerMiddle == null) {
        break missingId;
      }

      id = R.id.banner_middle_iv_tag;
      ImageView bannerMiddleIvTag = ViewBindings.findChildViewById(rootView, id);
      if (bannerMiddleIvTag == null) {
        break missingId;
      }

      id = R.id.banner_start;
      MagicImageView bannerStart = ViewBindings.findChildViewById(rootView, id);
      if (bannerStart == null) {
        break missingId;
      }

      id = R.id.banner_tv_main_title_end;
      FixHeightTextView bannerTvMainTitleEnd = ViewBindings.findChildViewById(rootView, id);
      if (bannerTvMainTitleEnd == null) {
        break missingId;
      }

      id = R.id.banner_tv_main_title_middle;
      FixHeightTextView bannerTvMainTitleMiddle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTvMainTitleMiddle == null) {
        break missingId;
      }

      id = R.id.banner_tv_sub_title_end;
      FixHeightTextView bannerTvSubTitleEnd = ViewBindings.findChildViewById(rootView, id);
      if (bannerTvSubTitleEnd == null) {
        break missingId;
      }

      id = R.id.banner_tv_sub_title_middle;
      FixHeightTextView bannerTvSubTitleMiddle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTvSubTitleMiddle == null) {
        break missingId;
      }

      // The root is used directly rather than looked up. The cast throws ClassCastException if the
      // inflated root is not a ConstraintLayout.
      ConstraintLayout recommendClBanner = (ConstraintLayout) rootView;

      id = R.id.space_bottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.space_holder;
      View spaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (spaceHolder == null) {
        break missingId;
      }

      return new CommonPageItemAlien3BannerBinding((ConstraintLayout) rootView, bannerEnd,
          bannerEndIvTag, bannerMiddle, bannerMiddleIvTag, bannerStart, bannerTvMainTitleEnd,
          bannerTvMainTitleMiddle, bannerTvSubTitleEnd, bannerTvSubTitleMiddle, recommendClBanner,
          spaceBottom, spaceHolder);
    }
    // getResourceName turns the numeric id into its full name of the form package:id/entry, so the
    // message shows which layout entry failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
