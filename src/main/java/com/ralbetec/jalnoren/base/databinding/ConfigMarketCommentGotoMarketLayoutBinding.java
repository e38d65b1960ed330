/*
 * Binds the go-to-market sub-layout of the comment dialog: a LinearLayout root with a StarWidget
 * and a button-like TextView. inflate and the dialog binding both end in bind. bind looks up the
 * star widget first and then the button, and returns a binding only when both are found. Otherwise
 * it throws a NullPointerException with the resource name of the first missing id.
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
import com.ralbetec.jalnoren.base.dialog.comment.StarWidget;

public final class ConfigMarketCommentGotoMarketLayoutBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  /**
   * The field and id names use gotoMarget as written in the layout. A reference to any other
   * spelling would not match this id.
   */
  @NonNull
  public final StarWidget gotoMargetLayoutStarWidget;

  @NonNull
  public final TextView gotoMarketLayoutTvBtnGotoMarket;

  private ConfigMarketCommentGotoMarketLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull StarWidget gotoMargetLayoutStarWidget,
      @NonNull TextView gotoMarketLayoutTvBtnGotoMarket) {
    this.rootView = rootView;
    this.gotoMargetLayoutStarWidget = gotoMargetLayoutStarWidget;
    this.gotoMarketLayoutTvBtnGotoMarket = gotoMarketLayoutTvBtnGotoMarket;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigMarketCommentGotoMarketLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigMarketCommentGotoMarketLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root stays the layout's own view. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.config_market_comment_goto_market_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigMarketCommentGotoMarketLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // With both views missing, the error names goto_marget_layout_starWidget, because that id is
    // checked first.
    missingId: {
      id = R.id.goto_marget_layout_starWidget;
      StarWidget gotoMargetLayoutStarWidget = ViewBindings.findChildViewById(rootView, id);
      if (gotoMargetLayoutStarWidget == null) {
        break missingId;
      }

      id = R.id.goto_market_layout_tv_btn_goto_market;
      TextView gotoMarketLayoutTvBtnGotoMarket = ViewBindings.findChildViewById(rootView, id);
      if (gotoMarketLayoutTvBtnGotoMarket == null) {
        break missingId;
      }

      // The root must be a LinearLayout. A failure from the dialog's bind surfaces through that
      // caller.
      return new ConfigMarketCommentGotoMarketLayoutBinding((LinearLayout) rootView,
          gotoMargetLayoutStarWidget, gotoMarketLayoutTvBtnGotoMarket);
    }
    // Converts the failing id to its resource name before throwing, so the message reads as a name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
