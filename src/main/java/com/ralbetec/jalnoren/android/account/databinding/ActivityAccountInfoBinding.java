/*
 * Holds typed references to the ten required child views of the activity_account_info layout,
 * whose root is a ConstraintLayout. inflate builds the view without attaching it, adds it to the
 * parent when asked, and passes the root to bind. bind looks up each child by id in a fixed order
 * and builds the binding only when all of them are found. The first missing view ends the lookup
 * with a NullPointerException that names its resource.
 */
package com.ralbetec.jalnoren.android.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.account.R;
import com.ralbetec.jalnoren.base.widget.PressingImageView;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class ActivityAccountInfoBinding implements ViewBinding {
  /**
   * The inflated root, cast in bind and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final PressingImageView ivBack;

  @NonNull
  public final ImageView ivDecoBoard;

  @NonNull
  public final ImageView ivDecoPlanet;

  @NonNull
  public final ImageView ivDecoQiqi;

  @NonNull
  public final Space spaceAvatarTop;

  @NonNull
  public final FixHeightTextView tvCancelAccount;

  @NonNull
  public final FixHeightTextView tvEmail;

  @NonNull
  public final FixHeightTextView tvLogout;

  @NonNull
  public final FixHeightTextView tvVipDate;

  /**
   * Private, so the only way to create an instance is bind, which passes only views it has found.
   */
  private ActivityAccountInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull PressingImageView ivBack, @NonNull ImageView ivDecoBoard,
      @NonNull ImageView ivDecoPlanet, @NonNull ImageView ivDecoQiqi,
      @NonNull Space spaceAvatarTop, @NonNull FixHeightTextView tvCancelAccount,
      @NonNull FixHeightTextView tvEmail, @NonNull FixHeightTextView tvLogout,
      @NonNull FixHeightTextView tvVipDate) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivDecoBoard = ivDecoBoard;
    this.ivDecoPlanet = ivDecoPlanet;
    this.ivDecoQiqi = ivDecoQiqi;
    this.spaceAvatarTop = spaceAvatarTop;
    this.tvCancelAccount = tvCancelAccount;
    this.tvEmail = tvEmail;
    this.tvLogout = tvLogout;
    this.tvVipDate = tvVipDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the returned root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand; attachToParent true therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_account_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountInfoBinding bind(@NonNull View rootView) {
    // Holds the id now being looked up, so after a break it still names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labelled block, skips the return and reaches the throw
    // below.
    missingId: {
      id = R.id.iv_avatar;
      // Searches beneath rootView for the id and returns null when no view has it.
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      PressingImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_deco_board;
      ImageView ivDecoBoard = ViewBindings.findChildViewById(rootView, id);
      if (ivDecoBoard == null) {
        break missingId;
      }

      id = R.id.iv_deco_planet;
      ImageView ivDecoPlanet = ViewBindings.findChildViewById(rootView, id);
      if (ivDecoPlanet == null) {
        break missingId;
      }

      id = R.id.iv_deco_qiqi;
      ImageView ivDecoQiqi = ViewBindings.findChildViewById(rootView, id);
      if (ivDecoQiqi == null) {
        break missingId;
      }

      id = R.id.space_avatar_top;
      Space spaceAvatarTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceAvatarTop == null) {
        break missingId;
      }

      id = R.id.tv_cancel_account;
      FixHeightTextView tvCancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelAccount == null) {
        break missingId;
      }

      id = R.id.tv_email;
      FixHeightTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      FixHeightTextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_vip_date;
      FixHeightTextView tvVipDate = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDate == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; any other root type fails this cast only after every
      // child was found.
      return new ActivityAccountInfoBinding((ConstraintLayout) rootView, ivAvatar, ivBack,
          ivDecoBoard, ivDecoPlanet, ivDecoQiqi, spaceAvatarTop, tvCancelAccount, tvEmail,
          tvLogout, tvVipDate);
    }
    // Turns the numeric id into its package, type and entry name; for example, a missing iv_back
    // leaves id at R.id.iv_back, so the message ends in "id/iv_back".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
