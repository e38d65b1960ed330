/*
 * Inflates or wraps the dialog_home_login layout and exposes its nineteen named child views as
 * final fields, so callers reach them without repeated lookups. Either inflate overload builds the
 * view tree detached and hands it to bind. bind resolves every child by ID in a fixed order and
 * constructs the object only when all are found; otherwise it throws, naming the first absent ID.
 * The root must be a FrameLayout. Once built, an instance holds fixed references and never looks
 * anything up again, so it describes only the tree it was bound to.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.android.magicimageview.MagicImageView;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

/**
 * Holds one reference per view; every field is set once by the private constructor, which only
 * bind calls after checking each lookup, so no instance exists with a null view.
 */
public final class DialogHomeLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final MagicImageView ivAvatar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCrown;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout llDownload;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final LinearLayout llVip;

  @NonNull
  public final View spaceTop;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvGuide;

  @NonNull
  public final FixHeightTextView tvLogin;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final FixHeightTextView tvVipDate;

  @NonNull
  public final ConstraintLayout viewBg;

  @NonNull
  public final View viewBgAccount;

  @NonNull
  public final View viewBgBottom;

  @NonNull
  public final View viewDeco;

  /**
   * Private so that bind is the only way to obtain an instance; it just stores the arguments.
   */
  private DialogHomeLoginBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull MagicImageView ivAvatar,
      @NonNull ImageView ivClose, @NonNull ImageView ivCrown, @NonNull ImageView ivDownload,
      @NonNull ImageView ivSetting, @NonNull LinearLayout llDownload,
      @NonNull LinearLayout llSetting, @NonNull LinearLayout llVip, @NonNull View spaceTop,
      @NonNull TextView tvDownload, @NonNull TextView tvGuide, @NonNull FixHeightTextView tvLogin,
      @NonNull TextView tvSetting, @NonNull FixHeightTextView tvVipDate,
      @NonNull ConstraintLayout viewBg, @NonNull View viewBgAccount, @NonNull View viewBgBottom,
      @NonNull View viewDeco) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivAvatar = ivAvatar;
    this.ivClose = ivClose;
    this.ivCrown = ivCrown;
    this.ivDownload = ivDownload;
    this.ivSetting = ivSetting;
    this.llDownload = llDownload;
    this.llSetting = llSetting;
    this.llVip = llVip;
    this.spaceTop = spaceTop;
    this.tvDownload = tvDownload;
    this.tvGuide = tvGuide;
    this.tvLogin = tvLogin;
    this.tvSetting = tvSetting;
    this.tvVipDate = tvVipDate;
    this.viewBg = viewBg;
    this.viewBgAccount = viewBgAccount;
    this.viewBgBottom = viewBgBottom;
    this.viewDeco = viewDeco;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that was passed to bind; this is the view to attach or set as
    // content.
    return rootView;
  }

  @NonNull
  public static DialogHomeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the tree stays unattached and no container is used to resolve
    // the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when the caller asked to attach, so the returned view is
    // the layout's own root and not the parent; parent is still used to build layout params.
    // Attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_home_login, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, so that case needs a non-null parent; the
      // one-argument overload passes null with false and skips this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each step stores its ID in id before searching, so after a break id still names the view
    // that was not found. For example, if cl_content through iv_close are found but iv_crown is
    // not, id holds R.id.iv_crown, and the lookups after it are never attempted.
    missingId: {
      id = R.id.cl_content;
      // findChildViewById searches the views below rootView, not rootView itself.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      MagicImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_crown;
      ImageView ivCrown = ViewBindings.findChildViewById(rootView, id);
      if (ivCrown == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ll_download;
      LinearLayout llDownload = ViewBindings.findChildViewById(rootView, id);
      if (llDownload == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.ll_vip;
      LinearLayout llVip = ViewBindings.findChildViewById(rootView, id);
      if (llVip == null) {
        break missingId;
      }

      id = R.id.space_top;
      View spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_guide;
      TextView tvGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }

      id = R.id.tv_login;
      FixHeightTextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_vip_date;
      FixHeightTextView tvVipDate = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDate == null) {
        break missingId;
      }

      id = R.id.view_bg;
      ConstraintLayout viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_bg_account;
      View viewBgAccount = ViewBindings.findChildViewById(rootView, id);
      if (viewBgAccount == null) {
        break missingId;
      }

      id = R.id.view_bg_bottom;
      View viewBgBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBgBottom == null) {
        break missingId;
      }

      id = R.id.view_deco;
      View viewDeco = ViewBindings.findChildViewById(rootView, id);
      if (viewDeco == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed.
      return new DialogHomeLoginBinding((FrameLayout) rootView, clContent, ivAvatar, ivClose,
          ivCrown, ivDownload, ivSetting, llDownload, llSetting, llVip, spaceTop, tvDownload,
          tvGuide, tvLogin, tvSetting, tvVipDate, viewBg, viewBgAccount, viewBgBottom, viewDeco);
    }
    // Turns the numeric ID into its package:type/entry resource name for the message, for example
    // one ending in id/iv_crown.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException at bind time, instead of surfacing
    // later when a null field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
