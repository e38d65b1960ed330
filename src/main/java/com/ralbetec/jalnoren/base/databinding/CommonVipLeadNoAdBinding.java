/*
 * Binds the common_vip_lead_no_ad layout, whose root is a single TextView with no child views to
 * look up, so bind only checks and casts the root.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.base.R;

public final class CommonVipLeadNoAdBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private CommonVipLeadNoAdBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonVipLeadNoAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonVipLeadNoAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_vip_lead_no_ad, parent, false);
    // Attaching is done here rather than by the inflater, so parent must be non-null when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonVipLeadNoAdBinding bind(@NonNull View rootView) {
    // The explicit check makes a null root fail with the message "rootView" before the cast is
    // reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CommonVipLeadNoAdBinding((TextView) rootView);
  }
}
