/*
 * Binds the common_item_single_recommend_fill_horizontal_scroll layout, a RelativeLayout wrapping
 * one RecyclerView, to a typed field. inflate builds the view, and bind finds the list or throws.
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

import com.ralbetec.jalnoren.base.R;

public final class CommonItemSingleRecommendFillHorizontalScrollBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child field; bind guarantees it is non-null once a binding exists.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private CommonItemSingleRecommendFillHorizontalScrollBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonItemSingleRecommendFillHorizontalScrollBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Creates the view with no parent and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonItemSingleRecommendFillHorizontalScrollBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.common_item_single_recommend_fill_horizontal_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonItemSingleRecommendFillHorizontalScrollBinding bind(@NonNull View rootView) {
    // With only one child to find, a single null check throws directly instead of using a labeled
    // block to track the failing id.
    int id = R.id.recycler_view;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The RelativeLayout cast is checked only after the RecyclerView was found.
    return new CommonItemSingleRecommendFillHorizontalScrollBinding((RelativeLayout) rootView,
        recyclerView);
  }
}
