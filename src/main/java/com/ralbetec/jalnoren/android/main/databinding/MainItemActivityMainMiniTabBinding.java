/*
 * Binds the main_item_activity_main_mini_tab layout, a FrameLayout root that holds one
 * SvgaMagicDyView found by id. inflate builds the tree and passes it to bind, which throws a
 * NullPointerException naming main_tab_icon if that view is absent.
 */
package com.ralbetec.jalnoren.android.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.android.magicimageview.SvgaMagicDyView;
import com.ralbetec.jalnoren.android.main.R;

public final class MainItemActivityMainMiniTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SvgaMagicDyView mainTabIcon;

  /**
   * This is the same object as the private root that getRoot returns, exposed as a public field.
   */
  @NonNull
  public final FrameLayout mainTabItem;

  private MainItemActivityMainMiniTabBinding(@NonNull FrameLayout rootView,
      @NonNull SvgaMagicDyView mainTabIcon, @NonNull FrameLayout mainTabItem) {
    this.rootView = rootView;
    this.mainTabIcon = mainTabIcon;
    this.mainTabItem = mainTabItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemActivityMainMiniTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemActivityMainMiniTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root; a given parent only supplies layout
    // parameters, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.main_item_activity_main_mini_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemActivityMainMiniTabBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.main_tab_icon;
      SvgaMagicDyView mainTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainTabIcon == null) {
        break missingId;
      }

      // The item is the root itself, not a child lookup, so it needs no null check and can never
      // be the id reported as missing. The cast throws a ClassCastException if the root is not a
      // FrameLayout.
      FrameLayout mainTabItem = (FrameLayout) rootView;

      return new MainItemActivityMainMiniTabBinding((FrameLayout) rootView, mainTabIcon,
          mainTabItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
