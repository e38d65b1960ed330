/*
 * Binds the my_tab_item_language_select layout, rooted at a ConstraintLayout, which holds a
 * LinearLayout background and main and subtitle text views. The inflate methods build the view
 * tree and call bind. bind resolves the three children by id in order and wraps them with the
 * root, or throws a NullPointerException naming the first id it could not find.
 */
package com.ralbetec.jalnoren.android.mytab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class MyTabItemLanguageSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout languageSettingBg;

  @NonNull
  public final FixHeightTextView languageSettingTvMainTitle;

  @NonNull
  public final FixHeightTextView languageSettingTvSubTitle;

  private MyTabItemLanguageSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout languageSettingBg,
      @NonNull FixHeightTextView languageSettingTvMainTitle,
      @NonNull FixHeightTextView languageSettingTvSubTitle) {
    this.rootView = rootView;
    this.languageSettingBg = languageSettingBg;
    this.languageSettingTvMainTitle = languageSettingTvMainTitle;
    this.languageSettingTvSubTitle = languageSettingTvSubTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyTabItemLanguageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyTabItemLanguageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here. When attachToParent is true, the root is added
    // by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.my_tab_item_language_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTabItemLanguageSelectBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and reaches the throw with id still
    // holding the id whose lookup failed.
    missingId: {
      id = R.id.language_setting_bg;
      LinearLayout languageSettingBg = ViewBindings.findChildViewById(rootView, id);
      if (languageSettingBg == null) {
        break missingId;
      }

      id = R.id.language_setting_tv_mainTitle;
      FixHeightTextView languageSettingTvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (languageSettingTvMainTitle == null) {
        break missingId;
      }

      id = R.id.language_setting_tv_subTitle;
      FixHeightTextView languageSettingTvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (languageSettingTvSubTitle == null) {
        break missingId;
      }

      // The root is cast only once all three children exist. A root that is not a ConstraintLayout
      // throws ClassCastException at this point.
      return new MyTabItemLanguageSelectBinding((ConstraintLayout) rootView, languageSettingBg,
          languageSettingTvMainTitle, languageSettingTvSubTitle);
    }
    // getResourceName turns the numeric id into its full resource name. For example, a failed
    // lookup of R.id.language_setting_bg puts that entry's package-qualified name into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
