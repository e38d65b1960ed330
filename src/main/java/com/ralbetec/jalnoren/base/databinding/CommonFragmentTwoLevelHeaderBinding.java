/*
 * Gives typed access to the common_fragment_two_level_header layout, whose root is a
 * TwoLevelHeader. The inflate overloads create the layout and delegate to bind. bind finds three
 * children by id, then reuses the root itself as the twoLevelHeader reference, so only those three
 * lookups can fail.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.header.TwoLevelHeader;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.widget.secondfloor.MainSecondFloorUIWidget;
import com.ralbetec.jalnoren.core.service.widget.SecondFloorGuideRefreshHeader;

public final class CommonFragmentTwoLevelHeaderBinding implements ViewBinding {
  @NonNull
  private final TwoLevelHeader rootView;

  @NonNull
  public final SecondFloorGuideRefreshHeader guideRefreshHeader;

  @NonNull
  public final ImageView secondFloorBg;

  @NonNull
  public final MainSecondFloorUIWidget secondFloorUiWidget;

  /**
   * The same object as rootView, exposed publicly under its own name; getRoot returns this same
   * view.
   */
  @NonNull
  public final TwoLevelHeader twoLevelHeader;

  private CommonFragmentTwoLevelHeaderBinding(@NonNull TwoLevelHeader rootView,
      @NonNull SecondFloorGuideRefreshHeader guideRefreshHeader, @NonNull ImageView secondFloorBg,
      @NonNull MainSecondFloorUIWidget secondFloorUiWidget, @NonNull TwoLevelHeader twoLevelHeader) {
    this.rootView = rootView;
    this.guideRefreshHeader = guideRefreshHeader;
    this.secondFloorBg = secondFloorBg;
    this.secondFloorUiWidget = secondFloorUiWidget;
    this.twoLevelHeader = twoLevelHeader;
  }

  @Override
  @NonNull
  public TwoLevelHeader getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonFragmentTwoLevelHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonFragmentTwoLevelHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so that the returned view is the layout root, which bind
    // requires to be a TwoLevelHeader.
    View root = inflater.inflate(R.layout.common_fragment_two_level_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonFragmentTwoLevelHeaderBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // The three lookups run in this order. The first one that returns null leaves id set to that
    // view's id for the error below.
    missingId: {
      id = R.id.guide_refresh_header;
      SecondFloorGuideRefreshHeader guideRefreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (guideRefreshHeader == null) {
        break missingId;
      }

      id = R.id.second_floor_bg;
      ImageView secondFloorBg = ViewBindings.findChildViewById(rootView, id);
      if (secondFloorBg == null) {
        break missingId;
      }

      id = R.id.second_floor_ui_widget;
      MainSecondFloorUIWidget secondFloorUiWidget = ViewBindings.findChildViewById(rootView, id);
      if (secondFloorUiWidget == null) {
        break missingId;
      }

      // The root is used directly instead of searched for, so this step cannot fail a lookup. The
      // cast throws ClassCastException if bind was given a view of another type.
      TwoLevelHeader twoLevelHeader = (TwoLevelHeader) rootView;

      return new CommonFragmentTwoLevelHeaderBinding((TwoLevelHeader) rootView, guideRefreshHeader,
          secondFloorBg, secondFloorUiWidget, twoLevelHeader);
    }
    // The id is resolved to a resource name so the exception names the entry that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
