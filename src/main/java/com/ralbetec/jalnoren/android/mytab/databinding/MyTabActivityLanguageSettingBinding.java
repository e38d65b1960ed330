/*
 * Binds the views of the my_tab_activity_language_setting layout, whose top view is a
 * ConstraintLayout. inflate builds the tree and calls bind. bind finds each of six required
 * children, turns the included toolbar into a CommonTitleBarBinding and passes everything to the
 * private constructor. If any child is absent, bind throws a NullPointerException naming it, so a
 * returned binding has no null fields. The root is held only in the private rootView field and is
 * reached through getRoot.
 */
package com.ralbetec.jalnoren.android.mytab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.base.databinding.CommonTitleBarBinding;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class MyTabActivityLanguageSettingBinding implements ViewBinding {
  /**
   * The layout's top view, cast from the argument to bind; any other root type fails at that cast
   * with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Wrapper for the included toolbar, so its own children can be reached rather than just a plain
   * View.
   */
  @NonNull
  public final CommonTitleBarBinding languageSettingToolbar;

  @NonNull
  public final RecyclerView myTabLanguageSettingRecyclerview;

  @NonNull
  public final RelativeLayout myTabLanguageSettingRlTips;

  @NonNull
  public final FixHeightTextView myTabLanguageSettingTvCancel;

  @NonNull
  public final FixHeightTextView myTabLanguageSettingTvChange;

  /**
   * Typed only as View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View myTabLanguageSettingViewCover;

  /**
   * Only bind creates instances, after all six children have been found.
   */
  private MyTabActivityLanguageSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBarBinding languageSettingToolbar,
      @NonNull RecyclerView myTabLanguageSettingRecyclerview,
      @NonNull RelativeLayout myTabLanguageSettingRlTips,
      @NonNull FixHeightTextView myTabLanguageSettingTvCancel,
      @NonNull FixHeightTextView myTabLanguageSettingTvChange,
      @NonNull View myTabLanguageSettingViewCover) {
    this.rootView = rootView;
    this.languageSettingToolbar = languageSettingToolbar;
    this.myTabLanguageSettingRecyclerview = myTabLanguageSettingRecyclerview;
    this.myTabLanguageSettingRlTips = myTabLanguageSettingRlTips;
    this.myTabLanguageSettingTvCancel = myTabLanguageSettingTvCancel;
    this.myTabLanguageSettingTvChange = myTabLanguageSettingTvChange;
    this.myTabLanguageSettingViewCover = myTabLanguageSettingViewCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyTabActivityLanguageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyTabActivityLanguageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.my_tab_activity_language_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTabActivityLanguageSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The toolbar is checked first, and its id is written before the lookup so that a break
      // names it.
      id = R.id.language_setting_toolbar;
      View languageSettingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (languageSettingToolbar == null) {
        break missingId;
      }
      // This wrapper is built before the remaining lookups, but a later missing child still aborts
      // bind and the wrapper is discarded.
      CommonTitleBarBinding binding_languageSettingToolbar = CommonTitleBarBinding.bind(languageSettingToolbar);

      id = R.id.my_tab_language_setting_recyclerview;
      RecyclerView myTabLanguageSettingRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (myTabLanguageSettingRecyclerview == null) {
        break missingId;
      }

      id = R.id.my_tab_language_setting_rl_tips;
      RelativeLayout myTabLanguageSettingRlTips = ViewBindings.findChildViewById(rootView, id);
      if (myTabLanguageSettingRlTips == null) {
        break missingId;
      }

      id = R.id.my_tab_language_setting_tv_cancel;
      FixHeightTextView myTabLanguageSettingTvCancel = ViewBindings.findChildViewById(rootView, id);
      if (myTabLanguageSettingTvCancel == null) {
        break missingId;
      }

      id = R.id.my_tab_language_setting_tv_change;
      FixHeightTextView myTabLanguageSettingTvChange = ViewBindings.findChildViewById(rootView, id);
      if (myTabLanguageSettingTvChange == null) {
        break missingId;
      }

      id = R.id.my_tab_language_setting_view_cover;
      View myTabLanguageSettingViewCover = ViewBindings.findChildViewById(rootView, id);
      if (myTabLanguageSettingViewCover == null) {
        break missingId;
      }

      // The root is cast only here, after all six lookups, so a missing child is reported ahead of
      // a wrong root type.
      return new MyTabActivityLanguageSettingBinding((ConstraintLayout) rootView,
          binding_languageSettingToolbar, myTabLanguageSettingRecyclerview,
          myTabLanguageSettingRlTips, myTabLanguageSettingTvCancel, myTabLanguageSettingTvChange,
          myTabLanguageSettingViewCover);
    }
    // Example: if my_tab_language_setting_tv_change is missing, the checks before it pass and id
    // holds its value at the break, so the message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
