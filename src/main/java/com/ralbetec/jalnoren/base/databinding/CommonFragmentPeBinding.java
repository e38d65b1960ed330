/*
 * Holds typed references to the views of the common_fragment_pe layout, so callers avoid repeated
 * id lookups. Both inflate overloads create the layout and pass its root to bind. bind looks up
 * ten children by id in a fixed order, wraps the two top-background children in
 * MainPageBgTopBinding instances, and passes everything to the private constructor. Every
 * reference is final and non-null once bind returns. If the layout lacks any required id, bind
 * throws rather than returning a partial binding.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.widget.BaseAppRecyclerview;
import com.ralbetec.jalnoren.base.widget.FixConstraintLayout;
import com.ralbetec.jalnoren.base.widget.SmartRefreshLayoutFixed;
import com.ralbetec.jalnoren.core.service.widget.MainNestScrollView;
import com.ralbetec.jalnoren.core.service.widget.MainSecondFloorLogoWidget;

public final class CommonFragmentPeBinding implements ViewBinding {
  /**
   * The layout root, exposed only through getRoot. bind casts whatever view it receives to
   * FrameLayout, so the root must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding built from the bg_top child, not the raw view. loadSirBgTop is a second,
   * separate instance built the same way from the load_sir_bg_top child.
   */
  @NonNull
  public final MainPageBgTopBinding bgTop;

  @NonNull
  public final Button btnGuide;

  @NonNull
  public final FixConstraintLayout clLoading;

  @NonNull
  public final BaseAppRecyclerview commonPeRecyclerView;

  @NonNull
  public final MainPageBgTopBinding loadSirBgTop;

  @NonNull
  public final FrameLayout loadSirParent;

  @NonNull
  public final MainNestScrollView nsv;

  @NonNull
  public final SmartRefreshLayoutFixed refreshLayout;

  @NonNull
  public final MainSecondFloorLogoWidget secondFloorLogoWidget;

  @NonNull
  public final View viewLoadsir;

  private CommonFragmentPeBinding(@NonNull FrameLayout rootView, @NonNull MainPageBgTopBinding bgTop,
      @NonNull Button btnGuide, @NonNull FixConstraintLayout clLoading,
      @NonNull BaseAppRecyclerview commonPeRecyclerView, @NonNull MainPageBgTopBinding loadSirBgTop,
      @NonNull FrameLayout loadSirParent, @NonNull MainNestScrollView nsv,
      @NonNull SmartRefreshLayoutFixed refreshLayout,
      @NonNull MainSecondFloorLogoWidget secondFloorLogoWidget, @NonNull View viewLoadsir) {
    this.rootView = rootView;
    this.bgTop = bgTop;
    this.btnGuide = btnGuide;
    this.clLoading = clLoading;
    this.commonPeRecyclerView = commonPeRecyclerView;
    this.loadSirBgTop = loadSirBgTop;
    this.loadSirParent = loadSirParent;
    this.nsv = nsv;
    this.refreshLayout = refreshLayout;
    this.secondFloorLogoWidget = secondFloorLogoWidget;
    this.viewLoadsir = viewLoadsir;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonFragmentPeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, and nothing is
    // attached; the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonFragmentPeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than the
    // parent, and the parent only supplies layout params. Attaching happens in the next step,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.common_fragment_pe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonFragmentPeBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // Children are looked up in this order, and the first one missing is the one reported. For
    // example, if btnGuide is absent, id still holds R.id.btnGuide when the block is left, and the
    // later ids are never searched.
    missingId: {
      id = R.id.bg_top;
      View bgTop = ViewBindings.findChildViewById(rootView, id);
      if (bgTop == null) {
        break missingId;
      }
      // The found child is passed to MainPageBgTopBinding.bind, and only the resulting wrapper is
      // stored in this binding.
      MainPageBgTopBinding bindingBgTop = MainPageBgTopBinding.bind(bgTop);

      id = R.id.btnGuide;
      Button btnGuide = ViewBindings.findChildViewById(rootView, id);
      if (btnGuide == null) {
        break missingId;
      }

      id = R.id.cl_loading;
      FixConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      id = R.id.common_pe_recyclerView;
      BaseAppRecyclerview commonPeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (commonPeRecyclerView == null) {
        break missingId;
      }

      id = R.id.load_sir_bg_top;
      View loadSirBgTop = ViewBindings.findChildViewById(rootView, id);
      if (loadSirBgTop == null) {
        break missingId;
      }
      MainPageBgTopBinding bindingLoadSirBgTop = MainPageBgTopBinding.bind(loadSirBgTop);

      id = R.id.load_sir_parent;
      FrameLayout loadSirParent = ViewBindings.findChildViewById(rootView, id);
      if (loadSirParent == null) {
        break missingId;
      }

      id = R.id.nsv;
      MainNestScrollView nsv = ViewBindings.findChildViewById(rootView, id);
      if (nsv == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayoutFixed refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.second_floor_logo_widget;
      MainSecondFloorLogoWidget secondFloorLogoWidget = ViewBindings.findChildViewById(rootView, id);
      if (secondFloorLogoWidget == null) {
        break missingId;
      }

      id = R.id.view_loadsir;
      View viewLoadsir = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadsir == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast throws ClassCastException if the
      // root passed to bind is not a FrameLayout.
      return new CommonFragmentPeBinding((FrameLayout) rootView, bindingBgTop, btnGuide, clLoading,
          commonPeRecyclerView, bindingLoadSirBgTop, loadSirParent, nsv, refreshLayout,
          secondFloorLogoWidget, viewLoadsir);
    }
    // Turns the numeric id into its resource name, in the package:type/entry form, so the message
    // names the missing view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
