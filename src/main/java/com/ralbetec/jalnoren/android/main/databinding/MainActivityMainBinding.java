/*
 * View binding for the main activity layout. It holds typed references to the root
 * FixConstraintLayout and nine child entries, three of which are nested bindings for included
 * layouts. inflate inflates main_activity_main and optionally attaches it. bind then resolves each
 * id in a fixed order, and the first absent id aborts with a NullPointerException naming that id.
 */
package com.ralbetec.jalnoren.android.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.base.active.ActivePosView;
import com.ralbetec.jalnoren.base.databinding.MainPageBgTopBinding;
import com.ralbetec.jalnoren.base.databinding.OfflineModeEntranceDialogBinding;
import com.ralbetec.jalnoren.base.widget.FixConstraintLayout;
import com.ralbetec.jalnoren.base.widget.ToTopWidget;
import com.ralbetec.jalnoren.base.widget.tab.MiniHomeTabLayout;
import com.ralbetec.jalnoren.core.service.widget.NoScrollHorizontalViewPager;

public final class MainActivityMainBinding implements ViewBinding {
  @NonNull
  private final FixConstraintLayout rootView;

  @NonNull
  public final ActivePosView activePosView;

  /**
   * The same object as rootView; bind assigns the root itself here, without an id lookup.
   */
  @NonNull
  public final FixConstraintLayout clMain;

  @NonNull
  public final FrameLayout flGuide;

  @NonNull
  public final Group groupByScrollStatus;

  @NonNull
  public final ToTopWidget ivToTop;

  /**
   * Binding for an included layout, so its own children are reachable through this object.
   */
  @NonNull
  public final OfflineModeEntranceDialogBinding layoutOfflineEntrance;

  @NonNull
  public final NoScrollHorizontalViewPager mainViewPager;

  @NonNull
  public final MiniHomeTabLayout miniTabLayout;

  @NonNull
  public final MainPageBgTopBinding topBg;

  @NonNull
  public final MainLayoutToolbarBinding topToolbar;

  private MainActivityMainBinding(@NonNull FixConstraintLayout rootView,
      @NonNull ActivePosView activePosView, @NonNull FixConstraintLayout clMain,
      @NonNull FrameLayout flGuide, @NonNull Group groupByScrollStatus,
      @NonNull ToTopWidget ivToTop, @NonNull OfflineModeEntranceDialogBinding layoutOfflineEntrance,
      @NonNull NoScrollHorizontalViewPager mainViewPager, @NonNull MiniHomeTabLayout miniTabLayout,
      @NonNull MainPageBgTopBinding topBg, @NonNull MainLayoutToolbarBinding topToolbar) {
    this.rootView = rootView;
    this.activePosView = activePosView;
    this.clMain = clMain;
    this.flGuide = flGuide;
    this.groupByScrollStatus = groupByScrollStatus;
    this.ivToTop = ivToTop;
    this.layoutOfflineEntrance = layoutOfflineEntrance;
    this.mainViewPager = mainViewPager;
    this.miniTabLayout = miniTabLayout;
    this.topBg = topBg;
    this.topToolbar = topToolbar;
  }

  @Override
  @NonNull
  public FixConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added manually, so bind receives the layout's root rather than the
    // parent.
    View root = inflater.inflate(R.layout.main_activity_main, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is overwritten before each lookup, so a break leaves it naming the view that failed. For
    // example, if activePosView is found but fl_guide is not, id equals R.id.fl_guide when the
    // exception message is built.
    missingId: {
      id = R.id.activePosView;
      ActivePosView activePosView = ViewBindings.findChildViewById(rootView, id);
      if (activePosView == null) {
        break missingId;
      }

      // A cast, not a lookup; it throws ClassCastException if the inflated root is not a
      // FixConstraintLayout.
      FixConstraintLayout clMain = (FixConstraintLayout) rootView;

      id = R.id.fl_guide;
      FrameLayout flGuide = ViewBindings.findChildViewById(rootView, id);
      if (flGuide == null) {
        break missingId;
      }

      id = R.id.groupByScrollStatus;
      Group groupByScrollStatus = ViewBindings.findChildViewById(rootView, id);
      if (groupByScrollStatus == null) {
        break missingId;
      }

      id = R.id.iv_to_top;
      ToTopWidget ivToTop = ViewBindings.findChildViewById(rootView, id);
      if (ivToTop == null) {
        break missingId;
      }

      id = R.id.layout_offline_entrance;
      // Looked up as a plain View because it is the root of an included layout. Its own binding
      // class then resolves the children inside it.
      View layoutOfflineEntrance = ViewBindings.findChildViewById(rootView, id);
      if (layoutOfflineEntrance == null) {
        break missingId;
      }
      // The nested bind checks its own required children and can throw before the lookups below
      // run.
      OfflineModeEntranceDialogBinding bindingLayoutOfflineEntrance = OfflineModeEntranceDialogBinding.bind(layoutOfflineEntrance);

      id = R.id.main_viewPager;
      NoScrollHorizontalViewPager mainViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mainViewPager == null) {
        break missingId;
      }

      id = R.id.mini_tab_layout;
      MiniHomeTabLayout miniTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (miniTabLayout == null) {
        break missingId;
      }

      id = R.id.top_bg;
      View topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }
      // The nested binding for the top background is built only after its root view is confirmed
      // present.
      MainPageBgTopBinding bindingTopBg = MainPageBgTopBinding.bind(topBg);

      id = R.id.top_toolbar;
      View topToolbar = ViewBindings.findChildViewById(rootView, id);
      if (topToolbar == null) {
        break missingId;
      }
      // The last lookup; reaching the return below means every required view was found.
      MainLayoutToolbarBinding bindingTopToolbar = MainLayoutToolbarBinding.bind(topToolbar);

      // Arguments are positional and must match the constructor's order exactly.
      return new MainActivityMainBinding((FixConstraintLayout) rootView, activePosView, clMain,
          flGuide, groupByScrollStatus, ivToTop, bindingLayoutOfflineEntrance, mainViewPager,
          miniTabLayout, bindingTopBg, bindingTopToolbar);
    }
    // Reached only through a break; turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
