/*
 * Gives typed access to the layout_game_fail_m layout, a LinearLayout root with one required
 * TextView. inflate builds the tree and passes it to bind, which looks up tv_err and throws a
 * NullPointerException naming that ID if it is absent, so every instance has both references set.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class LayoutGameFailMBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvErr;

  private LayoutGameFailMBinding(@NonNull LinearLayout rootView, @NonNull TextView tvErr) {
    this.rootView = rootView;
    this.tvErr = tvErr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGameFailMBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGameFailMBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and is added to parent afterwards only when attachToParent
    // is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.layout_game_fail_m, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGameFailMBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tv_err;
      TextView tvErr = ViewBindings.findChildViewById(rootView, id);
      if (tvErr == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so a root of another type raises
      // ClassCastException.
      return new LayoutGameFailMBinding((LinearLayout) rootView, tvErr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
