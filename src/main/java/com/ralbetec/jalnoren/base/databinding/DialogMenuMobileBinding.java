/*
 * Wraps the dialog_menu_mobile layout: a FrameLayout root holding a menu container, three
 * LinearLayout entries and a cancel Button, so callers get typed references instead of repeated
 * lookups. Callers get an instance from inflate, which builds the view tree and hands it to bind,
 * or they call bind on a root that is already inflated. bind resolves every child ID in a fixed
 * order and builds the object only when all of them are found. Otherwise it throws, so a
 * constructed binding never holds a null view.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class DialogMenuMobileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnAntiAddiction;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final LinearLayout btnFeedback;

  @NonNull
  public final LinearLayout btnRestart;

  /**
   * This is the same object that getRoot returns, because bind assigns the cast root to both
   * fields.
   */
  @NonNull
  public final FrameLayout dialogBg;

  @NonNull
  public final LinearLayout dialogContainer;

  @NonNull
  public final LinearLayout llMenu;

  private DialogMenuMobileBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnAntiAddiction, @NonNull Button btnCancel,
      @NonNull LinearLayout btnFeedback, @NonNull LinearLayout btnRestart,
      @NonNull FrameLayout dialogBg, @NonNull LinearLayout dialogContainer,
      @NonNull LinearLayout llMenu) {
    this.rootView = rootView;
    this.btnAntiAddiction = btnAntiAddiction;
    this.btnCancel = btnCancel;
    this.btnFeedback = btnFeedback;
    this.btnRestart = btnRestart;
    this.dialogBg = dialogBg;
    this.dialogContainer = dialogContainer;
    this.llMenu = llMenu;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMenuMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMenuMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the add is done by hand below, while parent
    // still supplies layout parameters for the root. When attachToParent is true, parent must be
    // non-null or addView fails with a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_menu_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMenuMobileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first view
    // not found. For example, if btn_anti_addiction and btn_cancel exist but btn_feedback does
    // not, the lookups stop there and the error names btn_feedback.
    missingId: {
      id = R.id.btn_anti_addiction;
      LinearLayout btnAntiAddiction = ViewBindings.findChildViewById(rootView, id);
      if (btnAntiAddiction == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_feedback;
      LinearLayout btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btn_restart;
      LinearLayout btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      // There is no lookup here because the root itself is the dialog background. The cast throws
      // ClassCastException if bind is handed a view that is not a FrameLayout.
      FrameLayout dialogBg = (FrameLayout) rootView;

      id = R.id.dialog_container;
      LinearLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.ll_menu;
      LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      return new DialogMenuMobileBinding((FrameLayout) rootView, btnAntiAddiction, btnCancel,
          btnFeedback, btnRestart, dialogBg, dialogContainer, llMenu);
    }
    // This is reached only through a break; getResourceName turns the integer ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
