/*
 * Binds one tab item of the main screen. It inflates main_item_activity_main_tab_new and collects
 * the icon and title views by ID, throwing if either is missing. The root RelativeLayout is
 * exposed twice, through getRoot and as mainTabItem.
 */
package com.ralbetec.jalnoren.android.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.overseas.superjojo.R;
import com.ralbetec.android.bs1.uiwidgets.magiciv.MagicImageView;

public final class MainItemActivityMainTabNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MagicImageView mainTabIcon;

  /**
   * This holds the same object as rootView; bind takes it from the root instead of searching for a
   * child.
   */
  @NonNull
  public final RelativeLayout mainTabItem;

  @NonNull
  public final TextView mainTabTitle;

  private MainItemActivityMainTabNewBinding(@NonNull RelativeLayout rootView,
      @NonNull MagicImageView mainTabIcon, @NonNull RelativeLayout mainTabItem,
      @NonNull TextView mainTabTitle) {
    this.rootView = rootView;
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
  public static MainItemActivityMainTabNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemActivityMainTabNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so the parent only supplies layout params; it is
    // attached below if requested.
    View root = inflater.inflate(R.layout.main_item_activity_main_tab_new, parent, false);
    if (attachToParent) {
      // This throws when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemActivityMainTabNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The icon is looked up first, then the title; if both are missing, the error names
    // main_tab_icon, because id still holds that ID at the break.
    missingId: {
      id = R.id.main_tab_icon;
      MagicImageView mainTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainTabIcon == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root that is not a RelativeLayout fails here with
      // ClassCastException rather than with the missing-ID error.
      RelativeLayout mainTabItem = (RelativeLayout) rootView;

      id = R.id.main_tab_title;
      TextView mainTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTabTitle == null) {
        break missingId;
      }

      return new MainItemActivityMainTabNewBinding((RelativeLayout) rootView, mainTabIcon,
          mainTabItem, mainTabTitle);
    }
    // The numeric id is turned into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
