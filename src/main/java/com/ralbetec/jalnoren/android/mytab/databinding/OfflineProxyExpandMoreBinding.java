/*
 * Binds the small R.layout.offline_proxy_expand_more layout, whose FrameLayout root holds one
 * required TextView, tv_expand_more. inflate creates the tree, attaches it to the parent only when
 * asked, and passes the root to bind. bind looks up the text view and returns a binding, or throws
 * a NullPointerException naming the missing id.
 */
package com.ralbetec.jalnoren.android.mytab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.mytab.R;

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

  /**
   * Inflation never attaches the root itself; addView runs only when attachToParent is true.
   */
  @NonNull
  public static OfflineProxyExpandMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.offline_proxy_expand_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineProxyExpandMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_expand_more;
      TextView tvExpandMore = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandMore == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, for example when bind
      // is given a view from another layout that happens to contain tv_expand_more.
      return new OfflineProxyExpandMoreBinding((FrameLayout) rootView, tvExpandMore);
    }
    // With only one lookup, id here is always R.id.tv_expand_more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
