/*
 * Binds a recommendation row whose ConstraintLayout root holds start, middle and end
 * BannerItemView slots. The inflate overloads load the layout and pass the root to bind, which
 * finds the three banners or throws naming the first missing one. The root serves both as
 * getRoot's result and as the public recommendClBanner field.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.widget.banner.BannerItemView;

public final class CommonViewHolderMainRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerItemView bannerEnd;

  @NonNull
  public final BannerItemView bannerMiddle;

  @NonNull
  public final BannerItemView bannerStart;

  /**
   * Same object as the root, exposed under its own name; bind takes it from the argument, not from
   * a lookup.
   */
  @NonNull
  public final ConstraintLayout recommendClBanner;

  private CommonViewHolderMainRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerItemView bannerEnd, @NonNull BannerItemView bannerMiddle,
      @NonNull BannerItemView bannerStart, @NonNull ConstraintLayout recommendClBanner) {
    this.rootView = rootView;
    this.bannerEnd = bannerEnd;
    this.bannerMiddle = bannerMiddle;
    this.bannerStart = bannerStart;
    this.recommendClBanner = recommendClBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonViewHolderMainRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes are not applied, so the caller must set
    // layout params when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonViewHolderMainRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only yields layout params suited to it, and addView attaches the root
    // afterwards, which needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.common_view_holder_main_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewHolderMainRecommendBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.banner_end;
      BannerItemView bannerEnd = ViewBindings.findChildViewById(rootView, id);
      if (bannerEnd == null) {
        break missingId;
      }

      id = R.id.banner_middle;
      BannerItemView bannerMiddle = ViewBindings.findChildViewById(rootView, id);
      if (bannerMiddle == null) {
        break missingId;
      }

      id = R.id.banner_start;
      BannerItemView bannerStart = ViewBindings.findChildViewById(rootView, id);
      if (bannerStart == null) {
        break missingId;
      }

      // The cast takes place only after all three banners are found; a root of another type fails
      // here with a ClassCastException, not the missing-view error.
      ConstraintLayout recommendClBanner = (ConstraintLayout) rootView;

      // The root appears twice, as rootView and as recommendClBanner, so both refer to one view.
      return new CommonViewHolderMainRecommendBinding((ConstraintLayout) rootView, bannerEnd,
          bannerMiddle, bannerStart, recommendClBanner);
    }
    // Only the three banner IDs can reach this point; a missing banner_middle gives a message
    // ending in package:id/banner_middle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
