/*
 * Binds the common_page_engine_item_promote layout, a ConstraintLayout holding two plain views and
 * a BannerViewPager, to typed fields. inflate creates the view and always passes it to bind. bind
 * looks up left_click_view, right_click_view and vpPromote in that order and throws a
 * NullPointerException naming the first one missing.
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
import com.ralbetec.jalnoren.base.widget.banner.BannerViewPager;

public final class CommonPageEngineItemPromoteBinding implements ViewBinding {
  /**
   * No public field wraps the root; getRoot is the only way to reach it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View leftClickView;

  @NonNull
  public final View rightClickView;

  @NonNull
  public final BannerViewPager vpPromote;

  private CommonPageEngineItemPromoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull View leftClickView, @NonNull View rightClickView,
      @NonNull BannerViewPager vpPromote) {
    this.rootView = rootView;
    this.leftClickView = leftClickView;
    this.rightClickView = rightClickView;
    this.vpPromote = vpPromote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonPageEngineItemPromoteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonPageEngineItemPromoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout params, while attaching stays manual; attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.common_page_engine_item_promote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonPageEngineItemPromoteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // id is set before each lookup so the shared throw can report the view that failed. If both
      // side views are missing, for example, it names left_click_view.
      id = R.id.left_click_view;
      View leftClickView = ViewBindings.findChildViewById(rootView, id);
      if (leftClickView == null) {
        break missingId;
      }

      id = R.id.right_click_view;
      View rightClickView = ViewBindings.findChildViewById(rootView, id);
      if (rightClickView == null) {
        break missingId;
      }

      id = R.id.vpPromote;
      BannerViewPager vpPromote = ViewBindings.findChildViewById(rootView, id);
      if (vpPromote == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout passes all three
      // lookups before throwing ClassCastException.
      return new CommonPageEngineItemPromoteBinding((ConstraintLayout) rootView, leftClickView,
          rightClickView, vpPromote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
