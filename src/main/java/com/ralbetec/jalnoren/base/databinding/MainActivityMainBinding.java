/*
 * Provides typed access to the main_activity_main layout: a ConstraintLayout root holding an
 * AppBarLayout, a Toolbar, a CoordinatorLayout, a NoScrollHorizontalViewPager, an ActivePosView
 * and a FrameLayout. inflate builds the tree and passes it to bind. bind resolves each ID and
 * either returns a fully populated binding or throws a NullPointerException naming the first
 * missing ID. The root appears twice: as rootView for getRoot and as the public field root.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.active.ActivePosView;
import com.ralbetec.jalnoren.core.service.widget.NoScrollHorizontalViewPager;

public final class MainActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout ablMain;

  @NonNull
  public final ActivePosView activePosView;

  @NonNull
  public final CoordinatorLayout mainRlRoot;

  @NonNull
  public final NoScrollHorizontalViewPager mainViewPager;

  /**
   * This is the same object as rootView; it is exposed as a public field while getRoot returns it
   * through the ViewBinding interface.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout viewSnackbarHolder;

  private MainActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout ablMain, @NonNull ActivePosView activePosView,
      @NonNull CoordinatorLayout mainRlRoot, @NonNull NoScrollHorizontalViewPager mainViewPager,
      @NonNull ConstraintLayout root, @NonNull Toolbar toolbar,
      @NonNull FrameLayout viewSnackbarHolder) {
    this.rootView = rootView;
    this.ablMain = ablMain;
    this.activePosView = activePosView;
    this.mainRlRoot = mainRlRoot;
    this.mainViewPager = mainViewPager;
    this.root = root;
    this.toolbar = toolbar;
    this.viewSnackbarHolder = viewSnackbarHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attachToParent is true, so inflation never attaches.
    // The explicit addView below does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.main_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.abl_main;
      AppBarLayout ablMain = ViewBindings.findChildViewById(rootView, id);
      if (ablMain == null) {
        break missingId;
      }

      // Lookups run in the order abl_main, activePosView, main_rl_root, main_viewPager, toolbar,
      // viewSnackbarHolder. The first null stops the rest, so only one missing ID is reported even
      // when several are absent.
      id = R.id.activePosView;
      ActivePosView activePosView = ViewBindings.findChildViewById(rootView, id);
      if (activePosView == null) {
        break missingId;
      }

      id = R.id.main_rl_root;
      CoordinatorLayout mainRlRoot = ViewBindings.findChildViewById(rootView, id);
      if (mainRlRoot == null) {
        break missingId;
      }

      id = R.id.main_viewPager;
      // findChildViewById is generic, so the result takes the custom pager type at assignment. A
      // view with this ID but of another class would fail there with ClassCastException.
      NoScrollHorizontalViewPager mainViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mainViewPager == null) {
        break missingId;
      }

      // This step does no lookup and assigns no ID; the cast fails with ClassCastException for a
      // root that is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewSnackbarHolder;
      FrameLayout viewSnackbarHolder = ViewBindings.findChildViewById(rootView, id);
      if (viewSnackbarHolder == null) {
        break missingId;
      }

      return new MainActivityMainBinding((ConstraintLayout) rootView, ablMain, activePosView,
          mainRlRoot, mainViewPager, root, toolbar, viewSnackbarHolder);
    }
    // By now id names the lookup that came back null, and getResourceName turns it into the
    // readable name used in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
