/*
 * Gives typed access to the views of the businessconfig_vip_lead_dialog layout. Both inflate
 * methods build the layout and hand its root to bind. bind casts the root to FrameLayout and looks
 * up three required children by ID in a fixed order. It returns a binding holding them, or throws
 * NullPointerException naming the first ID it could not find.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class BusinessconfigVipLeadDialogBinding implements ViewBinding {
  /**
   * This is the same object as flRoot, since bind passes the cast root view for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final RelativeLayout rlRoot;

  private BusinessconfigVipLeadDialogBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flRoot, @NonNull ImageView ivClose, @NonNull ImageView ivContent,
      @NonNull RelativeLayout rlRoot) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.ivClose = ivClose;
    this.ivContent = ivContent;
    this.rlRoot = rlRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessconfigVipLeadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusinessconfigVipLeadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params and is never attached here. When
    // attachToParent is true, the addView below does the attaching, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.businessconfig_vip_lead_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusinessconfigVipLeadDialogBinding bind(@NonNull View rootView) {
    // Resolve each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException instead of the missing-ID error.
      FrameLayout flRoot = (FrameLayout) rootView;

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.rl_root;
      RelativeLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlRoot == null) {
        break missingId;
      }

      return new BusinessconfigVipLeadDialogBinding((FrameLayout) rootView, flRoot, ivClose,
          ivContent, rlRoot);
    }
    // Reached only by a break, so id still holds the failed lookup; for example, a missing
    // iv_content leaves id at R.id.iv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
