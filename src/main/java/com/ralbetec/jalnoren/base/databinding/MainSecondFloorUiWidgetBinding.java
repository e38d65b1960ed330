/*
 * Binds the main_second_floor_ui_widget layout: a ConstraintLayout root with a background image, a
 * close image, three BannerItemView slots, two plain spacer views and two text views. The inflate
 * overloads inflate the layout and hand its root to bind, and bind can also be given a root
 * inflated elsewhere. bind finds each child by id, then either returns a binding whose public
 * fields hold those views or throws when one is absent, so a returned binding never has a null
 * field.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.widget.banner.BannerItemView;

public final class MainSecondFloorUiWidgetBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot(); its ConstraintLayout type matches the cast bind
   * applies to the view it is given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final BannerItemView ivEnd;

  @NonNull
  public final BannerItemView ivMid;

  @NonNull
  public final BannerItemView ivStart;

  @NonNull
  public final View spaceEnd;

  @NonNull
  public final View spaceStart;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvCloseBot;

  private MainSecondFloorUiWidgetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull ImageView ivClose, @NonNull BannerItemView ivEnd, @NonNull BannerItemView ivMid,
      @NonNull BannerItemView ivStart, @NonNull View spaceEnd, @NonNull View spaceStart,
      @NonNull TextView tv, @NonNull TextView tvCloseBot) {
    this.rootView = rootView;
    this.bg = bg;
    this.ivClose = ivClose;
    this.ivEnd = ivEnd;
    this.ivMid = ivMid;
    this.ivStart = ivStart;
    this.spaceEnd = spaceEnd;
    this.spaceStart = spaceStart;
    this.tv = tv;
    this.tvCloseBot = tvCloseBot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSecondFloorUiWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root comes back detached and the caller must add it
    // to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSecondFloorUiWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns this layout's own root rather than
    // parent. When a parent is given, the inflater still uses it to build layout params suited to
    // it, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.main_second_floor_ui_widget, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which needs a non-null parent because addView is
      // called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSecondFloorUiWidgetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.bg;
      // findChildViewById searches below rootView, never rootView itself. The generic result is
      // cast to the declared type, so a view with this id but another class fails with
      // ClassCastException.
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_end;
      BannerItemView ivEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivEnd == null) {
        break missingId;
      }

      id = R.id.iv_mid;
      BannerItemView ivMid = ViewBindings.findChildViewById(rootView, id);
      if (ivMid == null) {
        break missingId;
      }

      id = R.id.iv_start;
      BannerItemView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.space_end;
      View spaceEnd = ViewBindings.findChildViewById(rootView, id);
      if (spaceEnd == null) {
        break missingId;
      }

      id = R.id.space_start;
      View spaceStart = ViewBindings.findChildViewById(rootView, id);
      if (spaceStart == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_close_bot;
      TextView tvCloseBot = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseBot == null) {
        break missingId;
      }

      // All nine children were found, so no field is null; the root itself is cast, not looked up.
      return new MainSecondFloorUiWidgetBinding((ConstraintLayout) rootView, bg, ivClose, ivEnd,
          ivMid, ivStart, spaceEnd, spaceStart, tv, tvCloseBot);
    }
    // A break leaves id at the lookup that failed. For example, if bg and iv_close are found but
    // iv_end is not, the message carries the resource name of iv_end.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
