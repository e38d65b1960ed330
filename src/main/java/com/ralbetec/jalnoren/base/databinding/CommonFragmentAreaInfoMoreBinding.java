/*
 * Binds the common_fragment_area_info_more layout, whose root is a RelativeLayout, to four typed
 * fields: a footer, a toolbar view, a RecyclerView and a SmartRefreshLayout. Inflation always goes
 * through bind. bind looks up the four children in a fixed order and throws a NullPointerException
 * naming the first one it cannot find.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.widget.MainPageFooter;

public final class CommonFragmentAreaInfoMoreBinding implements ViewBinding {
  /**
   * Not exposed as a field of its own; callers get it only from getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MainPageFooter cfCommon;

  @NonNull
  public final View moduledetailToolbar;

  @NonNull
  public final RecyclerView rvCommon;

  @NonNull
  public final SmartRefreshLayout srlCommon;

  private CommonFragmentAreaInfoMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull MainPageFooter cfCommon, @NonNull View moduledetailToolbar,
      @NonNull RecyclerView rvCommon, @NonNull SmartRefreshLayout srlCommon) {
    this.rootView = rootView;
    this.cfCommon = cfCommon;
    this.moduledetailToolbar = moduledetailToolbar;
    this.rvCommon = rvCommon;
    this.srlCommon = srlCommon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonFragmentAreaInfoMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonFragmentAreaInfoMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view to the parent afterwards, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.common_fragment_area_info_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonFragmentAreaInfoMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // No child field here is the root, so every field comes from a lookup among the root's
      // descendants.
      id = R.id.cf_common;
      MainPageFooter cfCommon = ViewBindings.findChildViewById(rootView, id);
      if (cfCommon == null) {
        break missingId;
      }

      id = R.id.moduledetail_toolbar;
      View moduledetailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (moduledetailToolbar == null) {
        break missingId;
      }

      id = R.id.rv_common;
      RecyclerView rvCommon = ViewBindings.findChildViewById(rootView, id);
      if (rvCommon == null) {
        break missingId;
      }

      id = R.id.srl_common;
      SmartRefreshLayout srlCommon = ViewBindings.findChildViewById(rootView, id);
      if (srlCommon == null) {
        break missingId;
      }

      // The cast is the only check on the root's type. A root that is not a RelativeLayout throws
      // ClassCastException here, after all four lookups have passed.
      return new CommonFragmentAreaInfoMoreBinding((RelativeLayout) rootView, cfCommon,
          moduledetailToolbar, rvCommon, srlCommon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
