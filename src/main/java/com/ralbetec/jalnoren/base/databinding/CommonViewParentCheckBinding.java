/*
 * Exposes the views of the common_view_parent_check layout as typed final fields. It has the same
 * fields, lookup order and failure handling as CommonViewParentCheckArBinding; only the layout
 * passed to the inflater differs. Callers get an instance from inflate, which builds the tree and
 * hands its root to bind, or from bind on a tree that already exists. bind resolves each required
 * child by ID and stops at the first absent one with an exception naming it, so a returned binding
 * never carries a null field.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

/**
 * Immutable holder: every view reference is final and set only once, by the private constructor.
 */
public final class CommonViewParentCheckBinding implements ViewBinding {
  /**
   * Backs getRoot; bind sets it to the same cast view it stores in commonClParentCheckRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout commonClParentCheckContent;

  /**
   * Filled with the root view itself rather than through a child lookup.
   */
  @NonNull
  public final ConstraintLayout commonClParentCheckRoot;

  /**
   * Declared and looked up as a TextView, so only TextView methods can be called on it.
   */
  @NonNull
  public final TextView commonIvClose;

  @NonNull
  public final ImageView commonIvError;

  @NonNull
  public final ImageView commonIvParentCheckHeader;

  @NonNull
  public final LinearLayout commonLlParentCheckText;

  @NonNull
  public final RelativeLayout commonRlEqual;

  @NonNull
  public final TextView commonTv0;

  @NonNull
  public final TextView commonTv1;

  @NonNull
  public final TextView commonTv2;

  @NonNull
  public final TextView commonTv3;

  @NonNull
  public final TextView commonTv4;

  @NonNull
  public final TextView commonTv5;

  @NonNull
  public final TextView commonTv6;

  @NonNull
  public final TextView commonTv7;

  @NonNull
  public final TextView commonTv8;

  @NonNull
  public final TextView commonTv9;

  /**
   * commonTvCheckEqual, commonTvCheckNum, commonTvPassDebug, commonTvRemarks and commonTvWarning
   * are each required, and bind fails if any one of them is absent.
   */
  @NonNull
  public final TextView commonTvCheckEqual;

  @NonNull
  public final TextView commonTvCheckNum;

  @NonNull
  public final TextView commonTvPassDebug;

  @NonNull
  public final TextView commonTvRemarks;

  @NonNull
  public final TextView commonTvWarning;

  /**
   * Only bind calls this, after every view has been found, so no argument here can be null.
   */
  private CommonViewParentCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout commonClParentCheckContent,
      @NonNull ConstraintLayout commonClParentCheckRoot, @NonNull TextView commonIvClose,
      @NonNull ImageView commonIvError, @NonNull ImageView commonIvParentCheckHeader,
      @NonNull LinearLayout commonLlParentCheckText, @NonNull RelativeLayout commonRlEqual,
      @NonNull TextView commonTv0, @NonNull TextView commonTv1, @NonNull TextView commonTv2,
      @NonNull TextView commonTv3, @NonNull TextView commonTv4, @NonNull TextView commonTv5,
      @NonNull TextView commonTv6, @NonNull TextView commonTv7, @NonNull TextView commonTv8,
      @NonNull TextView commonTv9, @NonNull TextView commonTvCheckEqual,
      @NonNull TextView commonTvCheckNum, @NonNull TextView commonTvPassDebug,
      @NonNull TextView commonTvRemarks, @NonNull TextView commonTvWarning) {
    this.rootView = rootView;
    this.commonClParentCheckContent = commonClParentCheckContent;
    this.commonClParentCheckRoot = commonClParentCheckRoot;
    this.commonIvClose = commonIvClose;
    this.commonIvError = commonIvError;
    this.commonIvParentCheckHeader = commonIvParentCheckHeader;
    this.commonLlParentCheckText = commonLlParentCheckText;
    this.commonRlEqual = commonRlEqual;
    this.commonTv0 = commonTv0;
    this.commonTv1 = commonTv1;
    this.commonTv2 = commonTv2;
    this.commonTv3 = commonTv3;
    this.commonTv4 = commonTv4;
    this.commonTv5 = commonTv5;
    this.commonTv6 = commonTv6;
    this.commonTv7 = commonTv7;
    this.commonTv8 = commonTv8;
    this.commonTv9 = commonTv9;
    this.commonTvCheckEqual = commonTvCheckEqual;
    this.commonTvCheckNum = commonTvCheckNum;
    this.commonTvPassDebug = commonTvPassDebug;
    this.commonTvRemarks = commonTvRemarks;
    this.commonTvWarning = commonTvWarning;
  }

  /**
   * The narrowed return type lets callers reach ConstraintLayout methods on the root directly.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument form with no parent; the resulting root is unattached and has
   * no container layout params.
   */
  @NonNull
  public static CommonViewParentCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent has to be non-null because addView is called on it.
   */
  @NonNull
  public static CommonViewParentCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflate, since attaching would make inflate return parent and bind
    // would then look in parent's tree. parent is passed only so suitable layout params are
    // generated for the root.
    View root = inflater.inflate(R.layout.common_view_parent_check, parent, false);
    // Attaching happens before bind, so a bind failure leaves the root already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on a tree inflated elsewhere. It throws NullPointerException for a missing required
   * child, or ClassCastException when rootView is not a ConstraintLayout and the first lookup
   * found its child.
   */
  @NonNull
  public static CommonViewParentCheckBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup; a break leaves it at the ID that failed, which the code
    // after the block reports.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return and landing on the
    // single throw below.
    missingId: {
      id = R.id.common_cl_parent_check_content;
      // Returns null when no view below rootView has this ID; the root view itself is not
      // searched.
      ConstraintLayout commonClParentCheckContent = ViewBindings.findChildViewById(rootView, id);
      if (commonClParentCheckContent == null) {
        break missingId;
      }

      // The root serves as this field without a search. Since the cast comes after the first
      // lookup, that lookup's failure is reported ahead of a wrong root type.
      ConstraintLayout commonClParentCheckRoot = (ConstraintLayout) rootView;

      id = R.id.common_iv_close;
      TextView commonIvClose = ViewBindings.findChildViewById(rootView, id);
      if (commonIvClose == null) {
        break missingId;
      }

      id = R.id.common_iv_error;
      ImageView commonIvError = ViewBindings.findChildViewById(rootView, id);
      if (commonIvError == null) {
        break missingId;
      }

      id = R.id.common_iv_parent_check_header;
      ImageView commonIvParentCheckHeader = ViewBindings.findChildViewById(rootView, id);
      if (commonIvParentCheckHeader == null) {
        break missingId;
      }

      id = R.id.common_ll_parent_check_text;
      LinearLayout commonLlParentCheckText = ViewBindings.findChildViewById(rootView, id);
      if (commonLlParentCheckText == null) {
        break missingId;
      }

      // Lookups run in declaration order, so the first missing view in that order is the one
      // named: if common_rl_equal and common_tv_5 are both absent, the message names
      // common_rl_equal.
      id = R.id.common_rl_equal;
      RelativeLayout commonRlEqual = ViewBindings.findChildViewById(rootView, id);
      if (commonRlEqual == null) {
        break missingId;
      }

      id = R.id.common_tv_0;
      TextView commonTv0 = ViewBindings.findChildViewById(rootView, id);
      if (commonTv0 == null) {
        break missingId;
      }

      id = R.id.common_tv_1;
      TextView commonTv1 = ViewBindings.findChildViewById(rootView, id);
      if (commonTv1 == null) {
        break missingId;
      }

      id = R.id.common_tv_2;
      TextView commonTv2 = ViewBindings.findChildViewById(rootView, id);
      if (commonTv2 == null) {
        break missingId;
      }

      id = R.id.common_tv_3;
      TextView commonTv3 = ViewBindings.findChildViewById(rootView, id);
      if (commonTv3 == null) {
        break missingId;
      }

      id = R.id.common_tv_4;
      TextView commonTv4 = ViewBindings.findChildViewById(rootView, id);
      if (commonTv4 == null) {
        break missingId;
      }

      id = R.id.common_tv_5;
      TextView commonTv5 = ViewBindings.findChildViewById(rootView, id);
      if (commonTv5 == null) {
        break missingId;
      }

      id = R.id.common_tv_6;
      TextView commonTv6 = ViewBindings.findChildViewById(rootView, id);
      if (commonTv6 == null) {
        break missingId;
      }

      id = R.id.common_tv_7;
      TextView commonTv7 = ViewBindings.findChildViewById(rootView, id);
      if (commonTv7 == null) {
        break missingId;
      }

      id = R.id.common_tv_8;
      TextView commonTv8 = ViewBindings.findChildViewById(rootView, id);
      if (commonTv8 == null) {
        break missingId;
      }

      id = R.id.common_tv_9;
      TextView commonTv9 = ViewBindings.findChildViewById(rootView, id);
      if (commonTv9 == null) {
        break missingId;
      }

      id = R.id.common_tv_check_equal;
      TextView commonTvCheckEqual = ViewBindings.findChildViewById(rootView, id);
      if (commonTvCheckEqual == null) {
        break missingId;
      }

      id = R.id.common_tv_check_num;
      TextView commonTvCheckNum = ViewBindings.findChildViewById(rootView, id);
      if (commonTvCheckNum == null) {
        break missingId;
      }

      id = R.id.common_tv_pass_debug;
      TextView commonTvPassDebug = ViewBindings.findChildViewById(rootView, id);
      if (commonTvPassDebug == null) {
        break missingId;
      }

      id = R.id.common_tv_remarks;
      TextView commonTvRemarks = ViewBindings.findChildViewById(rootView, id);
      if (commonTvRemarks == null) {
        break missingId;
      }

      id = R.id.common_tv_warning;
      TextView commonTvWarning = ViewBindings.findChildViewById(rootView, id);
      if (commonTvWarning == null) {
        break missingId;
      }

      // Only reached with all required views found; the root is cast a second time, yielding the
      // object already held as commonClParentCheckRoot.
      return new CommonViewParentCheckBinding((ConstraintLayout) rootView,
          commonClParentCheckContent, commonClParentCheckRoot, commonIvClose, commonIvError,
          commonIvParentCheckHeader, commonLlParentCheckText, commonRlEqual, commonTv0, commonTv1,
          commonTv2, commonTv3, commonTv4, commonTv5, commonTv6, commonTv7, commonTv8, commonTv9,
          commonTvCheckEqual, commonTvCheckNum, commonTvPassDebug, commonTvRemarks,
          commonTvWarning);
    }
    // Converts the failing numeric ID into its resource name for a readable message;
    // getResourceName throws Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
