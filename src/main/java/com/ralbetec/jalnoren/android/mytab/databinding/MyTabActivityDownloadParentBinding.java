/*
 * Gives typed access to the views of the my_tab_activity_download_parent layout, which pairs a
 * toolbar with a tab layout and a view pager. Both inflate overloads build the tree and hand it to
 * bind. bind finds each required child in a fixed order, wraps the included empty-state view in
 * MyTabEmptyDownloadingBinding and constructs the instance. It throws on the first absent child,
 * so no partly filled binding is ever returned. The top view must be a FrameLayout and is kept
 * both as root and as the public rootView.
 */
package com.ralbetec.jalnoren.android.mytab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.base.widget.PressingImageView;
import com.ralbetec.jalnoren.base.widget.fix.FixViewPager;
import com.ralbetec.jalnoren.base.widget.tab.AverageStyleTabLayout;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class MyTabActivityDownloadParentBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same instance as rootView, since both are cast from the view
   * given to bind.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final Barrier barrierStart;

  @NonNull
  public final ConstraintLayout clToolBar;

  @NonNull
  public final MyTabEmptyDownloadingBinding downloadingEmpty;

  @NonNull
  public final PressingImageView ivBack;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivSelectSwitcher;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AverageStyleTabLayout tabLayout;

  @NonNull
  public final FixHeightTextView tvTitle;

  @NonNull
  public final FixViewPager viewPager;

  /**
   * Only bind calls this, once every child view has been found, so no field is ever null.
   */
  private MyTabActivityDownloadParentBinding(@NonNull FrameLayout root,
      @NonNull Barrier barrierStart, @NonNull ConstraintLayout clToolBar,
      @NonNull MyTabEmptyDownloadingBinding downloadingEmpty, @NonNull PressingImageView ivBack,
      @NonNull ImageView ivDelete, @NonNull ImageView ivSelectSwitcher,
      @NonNull FrameLayout rootView, @NonNull AverageStyleTabLayout tabLayout,
      @NonNull FixHeightTextView tvTitle, @NonNull FixViewPager viewPager) {
    this.root = root;
    this.barrierStart = barrierStart;
    this.clToolBar = clToolBar;
    this.downloadingEmpty = downloadingEmpty;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.ivSelectSwitcher = ivSelectSwitcher;
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static MyTabActivityDownloadParentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyTabActivityDownloadParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater: the parent only supplies layout params, and
    // addView below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.my_tab_activity_download_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTabActivityDownloadParentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The id is set before each lookup, so a break reports the child that was actually missing.
      id = R.id.barrier_start;
      Barrier barrierStart = ViewBindings.findChildViewById(rootView, id);
      if (barrierStart == null) {
        break missingId;
      }

      id = R.id.cl_tool_bar;
      ConstraintLayout clToolBar = ViewBindings.findChildViewById(rootView, id);
      if (clToolBar == null) {
        break missingId;
      }

      id = R.id.downloading_empty;
      View downloadingEmpty = ViewBindings.findChildViewById(rootView, id);
      if (downloadingEmpty == null) {
        break missingId;
      }
      // The included view is stored as a MyTabEmptyDownloadingBinding, not as a raw View, so its
      // own children stay reachable through downloadingEmpty.
      MyTabEmptyDownloadingBinding binding_downloadingEmpty = MyTabEmptyDownloadingBinding.bind(downloadingEmpty);

      id = R.id.iv_back;
      PressingImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_select_switcher;
      ImageView ivSelectSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectSwitcher == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a FrameLayout, but only after the six
      // lookups above have passed.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.tab_layout;
      AverageStyleTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FixHeightTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      FixViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new MyTabActivityDownloadParentBinding((FrameLayout) rootView, barrierStart, clToolBar,
          binding_downloadingEmpty, ivBack, ivDelete, ivSelectSwitcher, rootView_, tabLayout,
          tvTitle, viewPager);
    }
    // Example: with view_pager absent, every earlier lookup passes and id is R.id.view_pager at
    // the break, so the exception message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
