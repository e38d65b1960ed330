/*
 * Holds typed references to the views of the my_tab_activity_download layout, so callers can reach
 * them without repeated id lookups. Either inflate overload creates the view tree and passes it to
 * bind. bind can also be called directly on a tree inflated elsewhere; it finds every required
 * child, wraps the included empty-state view in its own binding and then calls the private
 * constructor. One absent child aborts the whole bind with an exception, so a returned instance
 * always has every field set. The layout's top view must be a FrameLayout, and it is stored twice,
 * as the private root and the public rootView.
 */
package com.ralbetec.jalnoren.android.mytab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.base.widget.PressingImageView;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class MyTabActivityDownloadBinding implements ViewBinding {
  /**
   * Top view returned by getRoot; it is the same object as rootView, because both come from
   * casting the view passed to bind.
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
  public final ProgressBar pbStorage;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout storageRoot;

  @NonNull
  public final FixHeightTextView tvStorageInfo;

  @NonNull
  public final FixHeightTextView tvTitle;

  /**
   * Private, so instances come only from bind after every view has been found; each field is
   * assigned once here and never changes.
   */
  private MyTabActivityDownloadBinding(@NonNull FrameLayout root, @NonNull Barrier barrierStart,
      @NonNull ConstraintLayout clToolBar, @NonNull MyTabEmptyDownloadingBinding downloadingEmpty,
      @NonNull PressingImageView ivBack, @NonNull ImageView ivDelete,
      @NonNull ImageView ivSelectSwitcher, @NonNull ProgressBar pbStorage,
      @NonNull RecyclerView recyclerview, @NonNull FrameLayout rootView,
      @NonNull FrameLayout storageRoot, @NonNull FixHeightTextView tvStorageInfo,
      @NonNull FixHeightTextView tvTitle) {
    this.root = root;
    this.barrierStart = barrierStart;
    this.clToolBar = clToolBar;
    this.downloadingEmpty = downloadingEmpty;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.ivSelectSwitcher = ivSelectSwitcher;
    this.pbStorage = pbStorage;
    this.recyclerview = recyclerview;
    this.rootView = rootView;
    this.storageRoot = storageRoot;
    this.tvStorageInfo = tvStorageInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static MyTabActivityDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyTabActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching is
    // always left to the next step; attachToParent true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.my_tab_activity_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTabActivityDownloadBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Each id is stored before its lookup so that a break leaves it naming the child just
      // missed; doing the lookup before the assignment would report the previous view instead.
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
      // The included empty-state view is kept as its own binding rather than a raw View, so
      // callers reach its children through downloadingEmpty.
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

      id = R.id.pb_storage;
      ProgressBar pbStorage = ViewBindings.findChildViewById(rootView, id);
      if (pbStorage == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a FrameLayout; that happens only
      // after the lookups above succeed and before storage_root is checked.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.storage_root;
      FrameLayout storageRoot = ViewBindings.findChildViewById(rootView, id);
      if (storageRoot == null) {
        break missingId;
      }

      id = R.id.tv_storage_info;
      FixHeightTextView tvStorageInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FixHeightTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MyTabActivityDownloadBinding((FrameLayout) rootView, barrierStart, clToolBar,
          binding_downloadingEmpty, ivBack, ivDelete, ivSelectSwitcher, pbStorage, recyclerview,
          rootView_, storageRoot, tvStorageInfo, tvTitle);
    }
    // Example: if iv_delete is absent, id still holds R.id.iv_delete, getResourceName yields the
    // full name ending in id/iv_delete, and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
