/*
 * Binds the main_item_activity_main_tab layout: a RelativeLayout root with a LinearLayout, an
 * SvgaMagicDyView and a TextView, each found by id. inflate passes the tree to bind, which checks
 * the three children in order and then builds the binding. The first child that is missing ends
 * binding with a NullPointerException naming its id.
 */
package com.ralbetec.jalnoren.android.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.android.magicimageview.SvgaMagicDyView;
import com.ralbetec.jalnoren.android.main.R;

public final class MainItemActivityMainTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llTabTitle;

  @NonNull
  public final SvgaMagicDyView mainTabIcon;

  /**
   * This is the same object as the private root that getRoot returns.
   */
  @NonNull
  public final RelativeLayout mainTabItem;

  @NonNull
  public final TextView mainTabTitle;

  private MainItemActivityMainTabBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llTabTitle, @NonNull SvgaMagicDyView mainTabIcon,
      @NonNull RelativeLayout mainTabItem, @NonNull TextView mainTabTitle) {
    this.rootView = rootView;
    this.llTabTitle = llTabTitle;
    this.mainTabIcon = mainTabIcon;
    this.mainTabItem = mainTabItem;
    this.mainTabTitle = mainTabTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemActivityMainTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemActivityMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root rather than the parent. When attachToParent is true,
    // the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.main_item_activity_main_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemActivityMainTabBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ll_tab_title;
      LinearLayout llTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTabTitle == null) {
        break missingId;
      }

      id = R.id.main_tab_icon;
      SvgaMagicDyView mainTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainTabIcon == null) {
        break missingId;
      }

      // The item is the cast root, not a lookup, so it has no null check. A root that is not a
      // RelativeLayout throws a ClassCastException here, before main_tab_title is looked up.
      RelativeLayout mainTabItem = (RelativeLayout) rootView;

      id = R.id.main_tab_title;
      TextView mainTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTabTitle == null) {
        break missingId;
      }

      return new MainItemActivityMainTabBinding((RelativeLayout) rootView, llTabTitle, mainTabIcon,
          mainTabItem, mainTabTitle);
    }
    // Example: if ll_tab_title and main_tab_icon are present but main_tab_title is missing, id
    // equals R.id.main_tab_title here and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
