/*
 * Binds the offline mode fragment layout: a FrameLayout root holding an empty-state image and two
 * texts, an llEmpty container, a recycler and an included header. bind looks up each id in order.
 * For layout_header it hands the found view to MainItemOfflineModeHeaderBinding.bind, so the
 * header's own ids are checked partway through this sequence, and the fragment keeps the nested
 * binding rather than the raw header view.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.widget.BaseAppRecyclerview;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class MainOfflineModeFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView commonIvEmptyDefault;

  @NonNull
  public final FixHeightTextView commonTvEmptyDescribe;

  @NonNull
  public final FixHeightTextView commonTvEmptySecondDescribe;

  /**
   * Holds the nested header binding, so header children are reached as layoutHeader.ivLogo and the
   * like, and the header root through layoutHeader.getRoot().
   */
  @NonNull
  public final MainItemOfflineModeHeaderBinding layoutHeader;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final BaseAppRecyclerview rv;

  private MainOfflineModeFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView commonIvEmptyDefault, @NonNull FixHeightTextView commonTvEmptyDescribe,
      @NonNull FixHeightTextView commonTvEmptySecondDescribe,
      @NonNull MainItemOfflineModeHeaderBinding layoutHeader, @NonNull LinearLayout llEmpty,
      @NonNull BaseAppRecyclerview rv) {
    this.rootView = rootView;
    this.commonIvEmptyDefault = commonIvEmptyDefault;
    this.commonTvEmptyDescribe = commonTvEmptyDescribe;
    this.commonTvEmptySecondDescribe = commonTvEmptySecondDescribe;
    this.layoutHeader = layoutHeader;
    this.llEmpty = llEmpty;
    this.rv = rv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainOfflineModeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainOfflineModeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so bind receives this layout's root; attaching, if asked for,
    // happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.main_offline_mode_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainOfflineModeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the id of each lookup, so a break out of the block reports the first missing view.
    missingId: {
      id = R.id.common_iv_empty_default;
      ImageView commonIvEmptyDefault = ViewBindings.findChildViewById(rootView, id);
      if (commonIvEmptyDefault == null) {
        break missingId;
      }

      id = R.id.common_tv_empty_describe;
      FixHeightTextView commonTvEmptyDescribe = ViewBindings.findChildViewById(rootView, id);
      if (commonTvEmptyDescribe == null) {
        break missingId;
      }

      id = R.id.common_tv_empty_second_describe;
      FixHeightTextView commonTvEmptySecondDescribe = ViewBindings.findChildViewById(rootView, id);
      if (commonTvEmptySecondDescribe == null) {
        break missingId;
      }

      id = R.id.layout_header;
      // Looked up as a plain View, because its children are checked and typed by the nested
      // binding rather than here.
      View layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException naming a header id, and casts the
      // header root to ConstraintLayout. Because it runs before the ll_empty and rv lookups, a
      // broken header is reported even when those views are also missing.
      MainItemOfflineModeHeaderBinding binding_layoutHeader = MainItemOfflineModeHeaderBinding.bind(layoutHeader);

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.rv;
      BaseAppRecyclerview rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // Stores the nested binding in place of the header view, and requires the fragment root to
      // be a FrameLayout.
      return new MainOfflineModeFragmentBinding((FrameLayout) rootView, commonIvEmptyDefault,
          commonTvEmptyDescribe, commonTvEmptySecondDescribe, binding_layoutHeader, llEmpty, rv);
    }
    // Only lookups made in this method reach here; a missing child inside the header has already
    // thrown from the nested bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
