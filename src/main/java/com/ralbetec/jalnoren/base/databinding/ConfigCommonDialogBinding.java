/*
 * Maps the config_common_dialog layout onto typed fields: a LinearLayout root holding two
 * ConstraintLayouts, an ImageView, a LinearLayout and three TextViews. Both inflate overloads end
 * in bind, which resolves seven children by id in a fixed order, reuses the root as an eighth
 * field, and throws on the first id it cannot find. One instance thus gives callers all eight
 * dialog views with no further lookups.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class ConfigCommonDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout commonDialogClBg;

  @NonNull
  public final ConstraintLayout commonDialogClDialog;

  @NonNull
  public final ImageView commonDialogIvTopBg;

  @NonNull
  public final LinearLayout commonDialogLlBtn;

  /**
   * This field is not found by id: bind stores the root view itself here, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final LinearLayout commonDialogLlRoot;

  @NonNull
  public final TextView commonDialogTvMsg;

  @NonNull
  public final TextView commonDialogTvTitle;

  @NonNull
  public final TextView commonTvBtnHighlight;

  private ConfigCommonDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout commonDialogClBg,
      @NonNull ConstraintLayout commonDialogClDialog, @NonNull ImageView commonDialogIvTopBg,
      @NonNull LinearLayout commonDialogLlBtn, @NonNull LinearLayout commonDialogLlRoot,
      @NonNull TextView commonDialogTvMsg, @NonNull TextView commonDialogTvTitle,
      @NonNull TextView commonTvBtnHighlight) {
    this.rootView = rootView;
    this.commonDialogClBg = commonDialogClBg;
    this.commonDialogClDialog = commonDialogClDialog;
    this.commonDialogIvTopBg = commonDialogIvTopBg;
    this.commonDialogLlBtn = commonDialogLlBtn;
    this.commonDialogLlRoot = commonDialogLlRoot;
    this.commonDialogTvMsg = commonDialogTvMsg;
    this.commonDialogTvTitle = commonDialogTvTitle;
    this.commonTvBtnHighlight = commonTvBtnHighlight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigCommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent and no attachment, so the returned root stands alone until a
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView gives the same tree as attaching
    // directly, but bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.config_common_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigCommonDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is reassigned before each lookup so that after any break it identifies the view not
    // found. For example, with common_dialog_tv_msg absent, the first four lookups and the root
    // cast succeed, then id becomes R.id.common_dialog_tv_msg and the exception names it.
    missingId: {
      id = R.id.common_dialog_cl_bg;
      ConstraintLayout commonDialogClBg = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogClBg == null) {
        break missingId;
      }

      id = R.id.common_dialog_cl_dialog;
      ConstraintLayout commonDialogClDialog = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogClDialog == null) {
        break missingId;
      }

      id = R.id.common_dialog_iv_top_bg;
      ImageView commonDialogIvTopBg = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogIvTopBg == null) {
        break missingId;
      }

      id = R.id.common_dialog_ll_btn;
      LinearLayout commonDialogLlBtn = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogLlBtn == null) {
        break missingId;
      }

      // The cast is taken before the remaining lookups, so a root that is not a LinearLayout
      // throws ClassCastException even when tv_msg, tv_title or the highlight view are also
      // absent.
      LinearLayout commonDialogLlRoot = (LinearLayout) rootView;

      id = R.id.common_dialog_tv_msg;
      TextView commonDialogTvMsg = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogTvMsg == null) {
        break missingId;
      }

      id = R.id.common_dialog_tv_title;
      TextView commonDialogTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogTvTitle == null) {
        break missingId;
      }

      id = R.id.common_tv_btn_highlight;
      TextView commonTvBtnHighlight = ViewBindings.findChildViewById(rootView, id);
      if (commonTvBtnHighlight == null) {
        break missingId;
      }

      return new ConfigCommonDialogBinding((LinearLayout) rootView, commonDialogClBg,
          commonDialogClDialog, commonDialogIvTopBg, commonDialogLlBtn, commonDialogLlRoot,
          commonDialogTvMsg, commonDialogTvTitle, commonTvBtnHighlight);
    }
    // getResourceName turns the numeric id into its package:type/name string, so the message shows
    // the layout id name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
