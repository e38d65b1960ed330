/*
 * Gives typed access to the views of the common_view_holder_mix_three_banner layout: two banner
 * item views, an interactive image view, several Space spacers, a spacer View and the root
 * ConstraintLayout. Both inflate methods create the view tree and hand it to bind, which resolves
 * each child by ID and refuses to build an instance if any is missing. recommendClBanner is not
 * looked up, because bind sets it to the root itself, so it and getRoot return the same layout.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.widget.banner.BannerItemView;
import com.ralbetec.jalnoren.base.widget.banner.InteractiveImgView;

public final class CommonViewHolderMixThreeBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerItemView bannerViewEnd;

  @NonNull
  public final BannerItemView bannerViewMiddle;

  @NonNull
  public final InteractiveImgView interactive;

  @NonNull
  public final Space left;

  /**
   * Same object as the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout recommendClBanner;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final Space spaceEnd;

  @NonNull
  public final View spaceHolder;

  @NonNull
  public final Space spaceMiddle;

  /**
   * Private; bind is the only caller and passes only views it has found.
   */
  private CommonViewHolderMixThreeBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerItemView bannerViewEnd, @NonNull BannerItemView bannerViewMiddle,
      @NonNull InteractiveImgView interactive, @NonNull Space left,
      @NonNull ConstraintLayout recommendClBanner, @NonNull Space spaceBottom,
      @NonNull Space spaceEnd, @NonNull View spaceHolder, @NonNull Space spaceMiddle) {
    this.rootView = rootView;
    this.bannerViewEnd = bannerViewEnd;
    this.bannerViewMiddle = bannerViewMiddle;
    this.interactive = interactive;
    this.left = left;
    this.recommendClBanner = recommendClBanner;
    this.spaceBottom = spaceBottom;
    this.spaceEnd = spaceEnd;
    this.spaceHolder = spaceHolder;
    this.spaceMiddle = spaceMiddle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonViewHolderMixThreeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so no container's layout parameters are applied and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonViewHolderMixThreeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater so the returned view is always the layout root, which
    // bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.common_view_holder_mix_three_banner, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewHolderMixThreeBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before every search, so the exception after the block names the first view, in
    // this order, that was not found.
    missingId: {
      id = R.id.banner_view_end;
      BannerItemView bannerViewEnd = ViewBindings.findChildViewById(rootView, id);
      if (bannerViewEnd == null) {
        break missingId;
      }

      id = R.id.banner_view_middle;
      BannerItemView bannerViewMiddle = ViewBindings.findChildViewById(rootView, id);
      if (bannerViewMiddle == null) {
        break missingId;
      }

      id = R.id.interactive;
      InteractiveImgView interactive = ViewBindings.findChildViewById(rootView, id);
      if (interactive == null) {
        break missingId;
      }

      id = R.id.left;
      Space left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      // Cast rather than searched because this field is the root itself; a root of any other type
      // throws ClassCastException.
      ConstraintLayout recommendClBanner = (ConstraintLayout) rootView;

      id = R.id.space_bottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.space_end;
      Space spaceEnd = ViewBindings.findChildViewById(rootView, id);
      if (spaceEnd == null) {
        break missingId;
      }

      id = R.id.space_holder;
      View spaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (spaceHolder == null) {
        break missingId;
      }

      id = R.id.space_middle;
      Space spaceMiddle = ViewBindings.findChildViewById(rootView, id);
      if (spaceMiddle == null) {
        break missingId;
      }

      return new CommonViewHolderMixThreeBannerBinding((ConstraintLayout) rootView, bannerViewEnd,
          bannerViewMiddle, interactive, left, recommendClBanner, spaceBottom, spaceEnd, spaceHolder,
          spaceMiddle);
    }
    // Only reached after a break; converts the numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
