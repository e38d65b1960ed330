/*
 * Binds the my_tab_history_child_fragment layout. Its ConstraintLayout root holds a toolbar area,
 * back and select-switcher icons, a list, a spacer, two titles and an empty-state image governed
 * by a constraint Group. inflate builds the hierarchy and bind resolves all nine children by id.
 * bind then returns a binding with every field set, or throws with the name of the first absent
 * view. No child field aliases the root here, so the root is reachable only through getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.base.widget.BaseAppRecyclerview;
import com.ralbetec.jalnoren.base.widget.PressingImageView;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class MyTabHistoryChildFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clToolBar;

  /**
   * A ConstraintLayout Group is a helper that controls the visibility of the views it references
   * rather than drawing content itself. It is still looked up like any other child and is
   * required.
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
  public final BaseAppRecyclerview recyclerview;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final FixHeightTextView tvEmptyTitle;

  @NonNull
  public final FixHeightTextView tvTitle;

  private MyTabHistoryChildFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clToolBar, @NonNull Group groupEmpty, @NonNull PressingImageView ivBack,
      @NonNull ImageView ivEmpty, @NonNull ImageView ivSelectSwitcher,
      @NonNull BaseAppRecyclerview recyclerview, @NonNull Space spaceTop,
      @NonNull FixHeightTextView tvEmptyTitle, @NonNull FixHeightTextView tvTitle) {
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
  public static MyTabHistoryChildFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyTabHistoryChildFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; with a parent it only derives layout params. Setting
    // attachToParent to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.my_tab_history_child_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTabHistoryChildFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order written, and id is assigned just before each one so that a break
    // leaves it at the missing view. For example, if cl_tool_bar and group_empty are found but
    // iv_back is not, id holds R.id.iv_back.
    missingId: {
      id = R.id.cl_tool_bar;
      ConstraintLayout clToolBar = ViewBindings.findChildViewById(rootView, id);
      if (clToolBar == null) {
        break missingId;
      }

      id = R.id.group_empty;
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
      BaseAppRecyclerview recyclerview = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all nine lookups succeed; the cast assumes the inflated root is a
      // ConstraintLayout.
      return new MyTabHistoryChildFragmentBinding((ConstraintLayout) rootView, clToolBar, groupEmpty,
          ivBack, ivEmpty, ivSelectSwitcher, recyclerview, spaceTop, tvEmptyTitle, tvTitle);
    }
    // getResourceName maps the id left over from the break to a readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
