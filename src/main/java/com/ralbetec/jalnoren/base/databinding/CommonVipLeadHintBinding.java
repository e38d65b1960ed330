/*
 * Binds the common_vip_lead_hint layout, a LinearLayout root holding two TextViews, to typed
 * fields. Callers either inflate, which builds the tree and hands it to bind, or call bind on a
 * tree they already have. bind looks up both text views and fails fast if either is absent.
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

public final class CommonVipLeadHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvVipPart1;

  @NonNull
  public final TextView tvVipPart2;

  private CommonVipLeadHintBinding(@NonNull LinearLayout rootView, @NonNull TextView tvVipPart1,
      @NonNull TextView tvVipPart2) {
    this.rootView = rootView;
    this.tvVipPart1 = tvVipPart1;
    this.tvVipPart2 = tvVipPart2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonVipLeadHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonVipLeadHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from it, but the inflater does not
    // attach it. Attaching happens below only when asked, and then parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.common_vip_lead_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonVipLeadHintBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so after a null result breaks out of the block, id still names
    // the missing view, and the exception message reports its resource name.
    missingId: {
      id = R.id.tv_vip_part_1;
      TextView tvVipPart1 = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPart1 == null) {
        break missingId;
      }

      id = R.id.tv_vip_part_2;
      TextView tvVipPart2 = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPart2 == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here.
      return new CommonVipLeadHintBinding((LinearLayout) rootView, tvVipPart1, tvVipPart2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
