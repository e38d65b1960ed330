/*
 * Binds the common_dialog_table_screen layout: a FrameLayout root that doubles as commonFlRoot,
 * close and content images, a bar held as a plain View, and three text buttons. Callers get the
 * binding through inflate or by handing an existing root to bind. bind casts the root first and
 * then looks up the six child ids in a fixed order. It throws with the resource name of the first
 * id it cannot find, so its message depends on that order.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class CommonDialogTableScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout commonFlRoot;

  @NonNull
  public final ImageView commonIvTableScreenClose;

  @NonNull
  public final ImageView commonIvTableScreenContent;

  @NonNull
  public final View commonIvTableScreenWhiteBar;

  @NonNull
  public final TextView commonTvButton1;

  @NonNull
  public final TextView commonTvButton2;

  @NonNull
  public final TextView commonTvButton3;

  private CommonDialogTableScreenBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout commonFlRoot, @NonNull ImageView commonIvTableScreenClose,
      @NonNull ImageView commonIvTableScreenContent, @NonNull View commonIvTableScreenWhiteBar,
      @NonNull TextView commonTvButton1, @NonNull TextView commonTvButton2,
      @NonNull TextView commonTvButton3) {
    this.rootView = rootView;
    this.commonFlRoot = commonFlRoot;
    this.commonIvTableScreenClose = commonIvTableScreenClose;
    this.commonIvTableScreenContent = commonIvTableScreenContent;
    this.commonIvTableScreenWhiteBar = commonIvTableScreenWhiteBar;
    this.commonTvButton1 = commonTvButton1;
    this.commonTvButton2 = commonTvButton2;
    this.commonTvButton3 = commonTvButton3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogTableScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogTableScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the parent's layout params. The attach happens below only
    // when asked, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.common_dialog_table_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogTableScreenBinding bind(@NonNull View rootView) {
    // The root serves as commonFlRoot, so it is cast directly instead of being looked up. This
    // cast runs first, so a root that is not a FrameLayout throws ClassCastException before any
    // child id is checked.
    FrameLayout commonFlRoot = (FrameLayout) rootView;

    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.common_iv_table_screen_close;
      ImageView commonIvTableScreenClose = ViewBindings.findChildViewById(rootView, id);
      if (commonIvTableScreenClose == null) {
        break missingId;
      }

      id = R.id.common_iv_table_screen_content;
      ImageView commonIvTableScreenContent = ViewBindings.findChildViewById(rootView, id);
      if (commonIvTableScreenContent == null) {
        break missingId;
      }

      id = R.id.common_iv_table_screen_white_bar;
      // The white bar is typed as a plain View, so a widget of any type with this id is accepted.
      View commonIvTableScreenWhiteBar = ViewBindings.findChildViewById(rootView, id);
      if (commonIvTableScreenWhiteBar == null) {
        break missingId;
      }

      // The three buttons are checked in the order 1, 2, 3. If buttons 2 and 3 are both missing,
      // only common_tv_button_2 appears in the exception.
      id = R.id.common_tv_button_1;
      TextView commonTvButton1 = ViewBindings.findChildViewById(rootView, id);
      if (commonTvButton1 == null) {
        break missingId;
      }

      id = R.id.common_tv_button_2;
      TextView commonTvButton2 = ViewBindings.findChildViewById(rootView, id);
      if (commonTvButton2 == null) {
        break missingId;
      }

      id = R.id.common_tv_button_3;
      TextView commonTvButton3 = ViewBindings.findChildViewById(rootView, id);
      if (commonTvButton3 == null) {
        break missingId;
      }

      // rootView appears twice in this call, once as the binding's root and once as commonFlRoot.
      // getRoot and commonFlRoot therefore always return the same view.
      return new CommonDialogTableScreenBinding((FrameLayout) rootView, commonFlRoot,
          commonIvTableScreenClose, commonIvTableScreenContent, commonIvTableScreenWhiteBar,
          commonTvButton1, commonTvButton2, commonTvButton3);
    }
    // Only a break reaches this line, with id still set to the first of the six child ids that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
