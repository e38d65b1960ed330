/*
 * Binds the offline_mode_entrance_dialog layout: a ConstraintLayout root with an image, a
 * FixHeightTextView entry text and a title text. inflate produces the root and passes it to bind,
 * which looks up the three children in order and either builds the binding or throws naming the
 * first missing id.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class OfflineModeEntranceDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final FixHeightTextView tvOfflineEntrance;

  @NonNull
  public final TextView tvTitle;

  private OfflineModeEntranceDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv,
      @NonNull FixHeightTextView tvOfflineEntrance, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.iv = iv;
    this.tvOfflineEntrance = tvOfflineEntrance;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineModeEntranceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfflineModeEntranceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the root's layout params. attachToRoot stays false so the returned view
    // is this layout's root, and attaching happens below when requested.
    View root = inflater.inflate(R.layout.offline_mode_entrance_dialog, parent, false);
    if (attachToParent) {
      // Needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineModeEntranceDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv_offline_entrance;
      FixHeightTextView tvOfflineEntrance = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineEntrance == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All three lookups succeeded; the root is cast, so a root other than ConstraintLayout
      // throws ClassCastException.
      return new OfflineModeEntranceDialogBinding((ConstraintLayout) rootView, iv,
          tvOfflineEntrance, tvTitle);
    }
    // If only iv is found, id is R.id.tv_offline_entrance at this point and its resource name
    // fills the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
