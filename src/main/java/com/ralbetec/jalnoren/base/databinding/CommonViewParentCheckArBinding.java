/*
 * Gives typed access to the views of the common_view_parent_check_ar layout through final public
 * fields, so callers need no findViewById calls of their own. Both inflate methods create the view
 * tree and pass its root to bind, and bind can also be called directly on a tree inflated
 * elsewhere. bind looks up every required child by ID in a fixed order and throws on the first one
 * that is absent, naming that view's resource. As a result, any binding it returns holds no null
 * view. The only state is the set of view references, fixed at construction.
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

public final class CommonViewParentCheckArBinding implements ViewBinding {
  /**
   * Same object as commonClParentCheckRoot, since bind fills both from the one cast root view;
   * getRoot exposes it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout commonClParentCheckContent;

  /**
   * Not found by ID: bind stores the root view itself here rather than searching for a child.
   */
  @NonNull
  public final ConstraintLayout commonClParentCheckRoot;

  /**
   * Typed as a TextView, as bind looks it up, so only TextView members are reachable through it.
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

  /**
   * commonTv0 to commonTv9 are ten distinct TextViews, each matched to its own common_tv_N ID in
   * bind.
   */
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
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor just stores them.
   */
  private CommonViewParentCheckArBinding(@NonNull ConstraintLayout rootView,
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root receives no container layout params and stays detached until the
   * caller adds it to a view group.
   */
  @NonNull
  public static CommonViewParentCheckArBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; when it is true, parent is used for
   * addView and must exist.
   */
  @NonNull
  public static CommonViewParentCheckArBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true inflate would return parent instead of
    // the layout's top view and bind would search the wrong tree. Passing parent still lets the
    // root get layout params suited to that container.
    View root = inflater.inflate(R.layout.common_view_parent_check_ar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing, the exception is thrown while the
    // root is already attached to parent.
    return bind(root);
  }

  /**
   * Fails with NullPointerException naming the first missing ID, or with ClassCastException if the
   * first lookup passes but rootView is not a ConstraintLayout.
   */
  @NonNull
  public static CommonViewParentCheckArBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup and left alone by break, so after the block it holds the ID
    // that was not found.
    int id;
    // Labeled block acting as one shared exit: every failed check breaks out past the return to
    // the error code below, so no check needs its own throw.
    missingId: {
      id = R.id.common_cl_parent_check_content;
      // findChildViewById searches only below rootView, so the root's own ID never matches; it
      // yields null when no such view exists.
      ConstraintLayout commonClParentCheckContent = ViewBindings.findChildViewById(rootView, id);
      if (commonClParentCheckContent == null) {
        break missingId;
      }

      // Cast, not looked up. Because the cast follows the first lookup, a tree lacking
      // common_cl_parent_check_content reports that ID before any ClassCastException can occur.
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

      id = R.id.common_rl_equal;
      RelativeLayout commonRlEqual = ViewBindings.findChildViewById(rootView, id);
      if (commonRlEqual == null) {
        break missingId;
      }

      // Digits are checked from 0 up, so when several are missing only the lowest is reported: if
      // common_tv_3 and common_tv_7 are both absent, the message names common_tv_3.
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

      // Reached only when all lookups succeeded; rootView is cast again for the private root
      // field, giving the same object passed as commonClParentCheckRoot.
      return new CommonViewParentCheckArBinding((ConstraintLayout) rootView,
          commonClParentCheckContent, commonClParentCheckRoot, commonIvClose, commonIvError,
          commonIvParentCheckHeader, commonLlParentCheckText, commonRlEqual, commonTv0, commonTv1,
          commonTv2, commonTv3, commonTv4, commonTv5, commonTv6, commonTv7, commonTv8, commonTv9,
          commonTvCheckEqual, commonTvCheckNum, commonTvPassDebug, commonTvRemarks,
          commonTvWarning);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message,
    // and itself throws Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
