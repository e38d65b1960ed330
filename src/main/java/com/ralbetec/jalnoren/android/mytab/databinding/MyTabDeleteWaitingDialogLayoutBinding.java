/*
 * Binds the two views of the my_tab_delete_waiting_dialog_layout layout, an image and a text view
 * on a FrameLayout root. inflate creates the tree, and bind looks up iv_waiting and then
 * tv_deleting. bind throws a NullPointerException carrying the resource name of the first view it
 * cannot find.
 */
package com.ralbetec.jalnoren.android.mytab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class MyTabDeleteWaitingDialogLayoutBinding implements ViewBinding {
  /**
   * Cast from the argument to bind; a root that is not a FrameLayout throws ClassCastException
   * only after both lookups succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivWaiting;

  @NonNull
  public final FixHeightTextView tvDeleting;

  private MyTabDeleteWaitingDialogLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivWaiting, @NonNull FixHeightTextView tvDeleting) {
    this.rootView = rootView;
    this.ivWaiting = ivWaiting;
    this.tvDeleting = tvDeleting;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyTabDeleteWaitingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyTabDeleteWaitingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; when attachToParent is true, addView does so and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.my_tab_delete_waiting_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTabDeleteWaitingDialogLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_waiting;
      ImageView ivWaiting = ViewBindings.findChildViewById(rootView, id);
      if (ivWaiting == null) {
        break missingId;
      }

      // Reached only when iv_waiting was found, so if tv_deleting is absent the message names
      // tv_deleting.
      id = R.id.tv_deleting;
      FixHeightTextView tvDeleting = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleting == null) {
        break missingId;
      }

      return new MyTabDeleteWaitingDialogLayoutBinding((FrameLayout) rootView, ivWaiting,
          tvDeleting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
