/*
 * Gives typed access to the common_activity_pe layout, a FrameLayout root holding a
 * BaseAppRecyclerview and a SmartRefreshLayout. inflate builds the tree and passes it to bind.
 * bind resolves both children by id, throws if either is absent, and stores them with the root in
 * final fields.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.widget.BaseAppRecyclerview;

public final class CommonActivityPeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BaseAppRecyclerview commonPeRecyclerView;

  @NonNull
  public final SmartRefreshLayout commonPeRefreshLayout;

  private CommonActivityPeBinding(@NonNull FrameLayout rootView,
      @NonNull BaseAppRecyclerview commonPeRecyclerView,
      @NonNull SmartRefreshLayout commonPeRefreshLayout) {
    this.rootView = rootView;
    this.commonPeRecyclerView = commonPeRecyclerView;
    this.commonPeRefreshLayout = commonPeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonActivityPeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonActivityPeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from parent; it is
    // added to parent only on the next step when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.common_activity_pe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonActivityPeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The recycler view is searched before the refresh layout. If both are missing, only
    // common_pe_recyclerView is named in the exception, because the first break ends the search.
    missingId: {
      id = R.id.common_pe_recyclerView;
      BaseAppRecyclerview commonPeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (commonPeRecyclerView == null) {
        break missingId;
      }

      id = R.id.common_pe_refresh_layout;
      SmartRefreshLayout commonPeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (commonPeRefreshLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after both lookups, so a wrong root type shows up as
      // ClassCastException, not as a missing-id error.
      return new CommonActivityPeBinding((FrameLayout) rootView, commonPeRecyclerView,
          commonPeRefreshLayout);
    }
    // id is left at the value of the lookup that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
