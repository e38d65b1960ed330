/*
 * Binds the views of the download screen layout so callers use typed fields instead of repeated
 * findViewById calls. inflate builds the tree from R.layout.my_tab_download_base_fragment,
 * attaches it to a parent only when asked, and passes the root to bind. bind looks up nine
 * required children and creates the instance through the private constructor, which sets every
 * field once. The root and the toolbar container are both ConstraintLayout, and the back button
 * and the two titles use the project's PressingImageView and FixHeightTextView types. A missing id
 * ends binding with a NullPointerException naming that id.
 */
package com.ralbetec.jalnoren.android.mytab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.base.widget.PressingImageView;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class MyTabDownloadBaseFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clToolBar;

  /**
   * A ConstraintLayout Group references other views by id rather than holding them as children, so
   * changing its visibility affects those views and not a subtree.
   */
  @NonNull
  public final Group groupEmpty;

  @NonNull
  public final PressingImageView ivBack;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivSelectSwitcher;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final FixHeightTextView tvEmptyTitle;

  @NonNull
  public final FixHeightTextView tvTitle;

  /**
   * Only bind calls this, after each argument has been checked for null.
   */
  private MyTabDownloadBaseFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clToolBar, @NonNull Group groupEmpty,
      @NonNull PressingImageView ivBack, @NonNull ImageView ivEmpty,
      @NonNull ImageView ivSelectSwitcher, @NonNull RecyclerView recyclerview,
      @NonNull Space spaceTop, @NonNull FixHeightTextView tvEmptyTitle,
      @NonNull FixHeightTextView tvTitle) {
    this.rootView = rootView;
    this.clToolBar = clToolBar;
    this.groupEmpty = groupEmpty;
    this.ivBack = ivBack;
    this.ivEmpty = ivEmpty;
    this.ivSelectSwitcher = ivSelectSwitcher;
    this.recyclerview = recyclerview;
    this.spaceTop = spaceTop;
    this.tvEmptyTitle = tvEmptyTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyTabDownloadBaseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is never attached during inflation itself; addView runs only when attachToParent is
   * true, and bind gets the same root in both cases.
   */
  @NonNull
  public static MyTabDownloadBaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_tab_download_base_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTabDownloadBaseFragmentBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that the exception path still knows which lookup failed.
    int id;
    missingId: {
      id = R.id.cl_tool_bar;
      ConstraintLayout clToolBar = ViewBindings.findChildViewById(rootView, id);
      if (clToolBar == null) {
        break missingId;
      }

      id = R.id.group_empty;
      // The Group is looked up like any other child because it is itself a View in the tree, even
      // though it draws nothing.
      Group groupEmpty = ViewBindings.findChildViewById(rootView, id);
      if (groupEmpty == null) {
        break missingId;
      }

      id = R.id.iv_back;
      PressingImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.iv_select_switcher;
      ImageView ivSelectSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectSwitcher == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.space_top;
      Space spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = R.id.tv_empty_title;
      FixHeightTextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FixHeightTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast throws ClassCastException if rootView
      // is not a ConstraintLayout.
      return new MyTabDownloadBaseFragmentBinding((ConstraintLayout) rootView, clToolBar,
          groupEmpty, ivBack, ivEmpty, ivSelectSwitcher, recyclerview, spaceTop, tvEmptyTitle,
          tvTitle);
    }
    // Lookups stop at the first failure, so the message names one id. For example, if iv_empty is
    // absent, id holds R.id.iv_empty and getResourceName gives its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
