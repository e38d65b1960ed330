/*
 * Holds typed references to the layout_listen_refresh_footer layout: a LinearLayout root and three
 * LinearLayout children named for end, failed and loading states. inflate produces the view tree
 * and passes it to bind. bind finds the three children in the order ll_end, ll_failed, ll_loading
 * and throws on the first one missing, so a constructed binding always has all three.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class LayoutListenRefreshFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llEnd;

  @NonNull
  public final LinearLayout llFailed;

  @NonNull
  public final LinearLayout llLoading;

  private LayoutListenRefreshFooterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llEnd, @NonNull LinearLayout llFailed,
      @NonNull LinearLayout llLoading) {
    this.rootView = rootView;
    this.llEnd = llEnd;
    this.llFailed = llFailed;
    this.llLoading = llLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListenRefreshFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so the
    // layout attributes on the root element are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListenRefreshFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_listen_refresh_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenRefreshFooterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is set before each search, leaving the labeled block keeps the failing ID. With
    // ll_end and ll_failed present but ll_loading absent, id ends as R.id.ll_loading and the
    // message names it.
    missingId: {
      id = R.id.ll_end;
      LinearLayout llEnd = ViewBindings.findChildViewById(rootView, id);
      if (llEnd == null) {
        break missingId;
      }

      id = R.id.ll_failed;
      LinearLayout llFailed = ViewBindings.findChildViewById(rootView, id);
      if (llFailed == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      return new LayoutListenRefreshFooterBinding((LinearLayout) rootView, llEnd, llFailed,
          llLoading);
    }
    // getResourceName converts the stored integer into its package:type/entry name before it is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
