/*
 * Binds the offline_proxy_expand_more layout, a FrameLayout root with one required text view.
 * inflate hands its root to bind, and with a single child, bind checks that child directly instead
 * of using a labelled block.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class OfflineProxyExpandMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvExpandMore;

  private OfflineProxyExpandMoreBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvExpandMore) {
    this.rootView = rootView;
    this.tvExpandMore = tvExpandMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineProxyExpandMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfflineProxyExpandMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. The root is attached below when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.offline_proxy_expand_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineProxyExpandMoreBinding bind(@NonNull View rootView) {
    int id = R.id.tv_expand_more;
    // Only descendants of rootView are searched, and a view with this id that is not a TextView
    // fails the implicit cast.
    TextView tvExpandMore = ViewBindings.findChildViewById(rootView, id);
    if (tvExpandMore == null) {
      // The message carries the resource name of the missing id, so the error shows which child
      // was absent.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root itself is cast, not searched for, so it must be a FrameLayout.
    return new OfflineProxyExpandMoreBinding((FrameLayout) rootView, tvExpandMore);
  }
}
