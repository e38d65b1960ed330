/*
 * Binds the member-center layout's views to typed final fields so callers can reach them without
 * repeated lookups. Callers either use inflate, which builds
 * R.layout.activity_account_member_center and passes its root to bind, or call bind directly on a
 * root inflated elsewhere. bind looks up fifteen children by id in a fixed order and stops at the
 * first one that is absent. The root itself must be a FrameLayout and also serves as flRoot. Each
 * instance holds only these view references and never changes after construction.
 */
package com.ralbetec.jalnoren.android.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.account.R;
import com.ralbetec.jalnoren.base.widget.BaseAppRecyclerview;
import com.jalnoren.android.magicimageview.RatioImageView;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

/**
 * The constructor is private, so instances come only from bind, and every field is non-null once
 * an instance exists.
 */
@SuppressWarnings("ALL")
public final class ActivityAccountMemberCenterBinding implements ViewBinding {
  /**
   * The inflated or supplied root, which getRoot() returns.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final FrameLayout flOffShelf;

  /**
   * Not looked up by id: bind sets this to the root view itself, so it and getRoot() return the
   * same object.
   */
  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBackOffShelf;

  @NonNull
  public final RatioImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llUserVipInfo;

  @NonNull
  public final BaseAppRecyclerview rvPackage;

  @NonNull
  public final TextView tvAnnotation;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvPurchase;

  @NonNull
  public final TextView tvResumePurchase;

  @NonNull
  public final TextView tvTermsOfUse;

  @NonNull
  public final FixHeightTextView tvVipDate;

  @NonNull
  public final View viewVipBgTop;

  /**
   * Only stores its arguments; bind does all presence and type checking before calling this.
   */
  private ActivityAccountMemberCenterBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContent, @NonNull FrameLayout flOffShelf, @NonNull FrameLayout flRoot,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivBackOffShelf, @NonNull RatioImageView ivBg,
      @NonNull ImageView ivClose, @NonNull LinearLayout llUserVipInfo,
      @NonNull BaseAppRecyclerview rvPackage, @NonNull TextView tvAnnotation,
      @NonNull TextView tvPrivacy, @NonNull TextView tvPurchase, @NonNull TextView tvResumePurchase,
      @NonNull TextView tvTermsOfUse, @NonNull FixHeightTextView tvVipDate,
      @NonNull View viewVipBgTop) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.flOffShelf = flOffShelf;
    this.flRoot = flRoot;
    this.ivAvatar = ivAvatar;
    this.ivBackOffShelf = ivBackOffShelf;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.llUserVipInfo = llUserVipInfo;
    this.rvPackage = rvPackage;
    this.tvAnnotation = tvAnnotation;
    this.tvPrivacy = tvPrivacy;
    this.tvPurchase = tvPurchase;
    this.tvResumePurchase = tvResumePurchase;
    this.tvTermsOfUse = tvTermsOfUse;
    this.tvVipDate = tvVipDate;
    this.viewVipBgTop = viewVipBgTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountMemberCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not added to
    // any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountMemberCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater never attaches the root. A given parent only
    // supplies layout params, and the addView below does the attaching. If attachToParent is true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_account_member_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountMemberCenterBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id, reported if that view is missing.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path, with id still set to
    // the missing view. Only a full pass reaches the return.
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.fl_off_shelf;
      FrameLayout flOffShelf = ViewBindings.findChildViewById(rootView, id);
      if (flOffShelf == null) {
        break missingId;
      }

      // Cast rather than looked up, because the root is flRoot. It runs after the first two
      // lookups, so a root that is not a FrameLayout throws ClassCastException only when
      // fl_content and fl_off_shelf were both found.
      FrameLayout flRoot = (FrameLayout) rootView;

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_back_off_shelf;
      ImageView ivBackOffShelf = ViewBindings.findChildViewById(rootView, id);
      if (ivBackOffShelf == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      RatioImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_user_vip_info;
      LinearLayout llUserVipInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserVipInfo == null) {
        break missingId;
      }

      id = R.id.rv_package;
      BaseAppRecyclerview rvPackage = ViewBindings.findChildViewById(rootView, id);
      if (rvPackage == null) {
        break missingId;
      }

      id = R.id.tv_annotation;
      TextView tvAnnotation = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnotation == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_purchase;
      TextView tvPurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchase == null) {
        break missingId;
      }

      id = R.id.tv_resume_purchase;
      TextView tvResumePurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvResumePurchase == null) {
        break missingId;
      }

      id = R.id.tv_terms_of_use;
      TextView tvTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsOfUse == null) {
        break missingId;
      }

      id = R.id.tv_vip_date;
      FixHeightTextView tvVipDate = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDate == null) {
        break missingId;
      }

      id = R.id.view_vip_bg_top;
      View viewVipBgTop = ViewBindings.findChildViewById(rootView, id);
      if (viewVipBgTop == null) {
        break missingId;
      }

      return new ActivityAccountMemberCenterBinding((FrameLayout) rootView, flContent, flOffShelf,
          flRoot, ivAvatar, ivBackOffShelf, ivBg, ivClose, llUserVipInfo, rvPackage, tvAnnotation,
          tvPrivacy, tvPurchase, tvResumePurchase, tvTermsOfUse, tvVipDate, viewVipBgTop);
    }
    // Example: if every view up to iv_close is found but ll_user_vip_info is not, id still equals
    // R.id.ll_user_vip_info. The message then gives that id as a full resource name of the form
    // package:id/ll_user_vip_info.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups stop at the first missing view, so only that one is reported even when later views
    // are missing too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
