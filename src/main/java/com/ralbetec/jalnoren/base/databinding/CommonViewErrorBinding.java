/*
 * Binds the error layout, which holds a network-error area with refresh and no-network texts and a
 * nested error block bound through CommonViewErrorChildBinding. Both inflate overloads load the
 * layout and pass the new root to bind, which can also be called on a root that is already
 * inflated. bind finds every required descendant or throws, so a returned holder never has a null
 * field.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class CommonViewErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout commonLlNetError;

  /**
   * Holder for the included block; its inner views are reached through this holder's own fields.
   */
  @NonNull
  public final CommonViewErrorChildBinding commonLlViewError;

  @NonNull
  public final FixHeightTextView commonTvErrorRefresh;

  @NonNull
  public final FixHeightTextView commonTvNoNet;

  @NonNull
  public final FixHeightTextView tvNetworkSet;

  private CommonViewErrorBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout commonLlNetError, @NonNull CommonViewErrorChildBinding commonLlViewError,
      @NonNull FixHeightTextView commonTvErrorRefresh, @NonNull FixHeightTextView commonTvNoNet,
      @NonNull FixHeightTextView tvNetworkSet) {
    this.rootView = rootView;
    this.commonLlNetError = commonLlNetError;
    this.commonLlViewError = commonLlViewError;
    this.commonTvErrorRefresh = commonTvErrorRefresh;
    this.commonTvNoNet = commonTvNoNet;
    this.tvNetworkSet = tvNetworkSet;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonViewErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout's root attributes are not turned into layout params, so a
    // caller that adds the root later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonViewErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it, while attaching
    // happens below; attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.common_view_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewErrorBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.common_ll_net_error;
      LinearLayout commonLlNetError = ViewBindings.findChildViewById(rootView, id);
      if (commonLlNetError == null) {
        break missingId;
      }

      id = R.id.common_ll_view_error;
      // Found as a plain View and then given to the child binding, which checks its own views and
      // throws with the child's missing ID.
      View commonLlViewError = ViewBindings.findChildViewById(rootView, id);
      if (commonLlViewError == null) {
        break missingId;
      }
      CommonViewErrorChildBinding binding_commonLlViewError = CommonViewErrorChildBinding.bind(commonLlViewError);

      id = R.id.common_tv_error_refresh;
      FixHeightTextView commonTvErrorRefresh = ViewBindings.findChildViewById(rootView, id);
      if (commonTvErrorRefresh == null) {
        break missingId;
      }

      id = R.id.common_tv_no_net;
      FixHeightTextView commonTvNoNet = ViewBindings.findChildViewById(rootView, id);
      if (commonTvNoNet == null) {
        break missingId;
      }

      id = R.id.tvNetworkSet;
      FixHeightTextView tvNetworkSet = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkSet == null) {
        break missingId;
      }

      return new CommonViewErrorBinding((FrameLayout) rootView, commonLlNetError,
          binding_commonLlViewError, commonTvErrorRefresh, commonTvNoNet, tvNetworkSet);
    }
    // Reached only through a break, with id holding the first lookup that failed; if
    // common_tv_no_net is absent, the message ends with its name in the
    // package:id/common_tv_no_net form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
