/*
 * Wraps the common_page_state_empty layout, whose RelativeLayout root must contain an ImageView
 * with id common_iv_state. Callers go through inflate, which ends in bind, or call bind on their
 * own root. A missing image view makes bind throw instead of returning.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class CommonPageStateEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView commonIvState;

  private CommonPageStateEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView commonIvState) {
    this.rootView = rootView;
    this.commonIvState = commonIvState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonPageStateEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonPageStateEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only sets up layout params. Attaching is optional and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.common_page_state_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonPageStateEmptyBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.common_iv_state;
      ImageView commonIvState = ViewBindings.findChildViewById(rootView, id);
      if (commonIvState == null) {
        break missingId;
      }

      // The top element must be a RelativeLayout, or this cast throws ClassCastException.
      return new CommonPageStateEmptyBinding((RelativeLayout) rootView, commonIvState);
    }
    // With one lookup, a failure can only be common_iv_state, and its full resource name is placed
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
