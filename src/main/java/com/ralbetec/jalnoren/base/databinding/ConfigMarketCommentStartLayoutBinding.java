/*
 * Binds the star-rating sub-layout of the comment dialog: a LinearLayout root with a StarWidget, a
 * tips text and a title text. It serves as the dialog's layoutStar include, and it can also be
 * inflated alone through inflate. bind checks the three ids in field order and builds the binding
 * only if all are present; otherwise it throws a NullPointerException naming the first id not
 * found.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.dialog.comment.StarWidget;

public final class ConfigMarketCommentStartLayoutBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  /**
   * This StarWidget is separate from the ones in the feedback and go-to-market layouts, because
   * each include has its own view tree.
   */
  @NonNull
  public final StarWidget starLayoutStarWidget;

  @NonNull
  public final TextView starLayoutTvTips;

  @NonNull
  public final TextView starLayoutTvTitle;

  private ConfigMarketCommentStartLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull StarWidget starLayoutStarWidget, @NonNull TextView starLayoutTvTips,
      @NonNull TextView starLayoutTvTitle) {
    this.rootView = rootView;
    this.starLayoutStarWidget = starLayoutStarWidget;
    this.starLayoutTvTips = starLayoutTvTips;
    this.starLayoutTvTitle = starLayoutTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigMarketCommentStartLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigMarketCommentStartLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. Attaching is done by hand afterwards, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.config_market_comment_start_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigMarketCommentStartLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // The lookup order is star widget, tips, title. With tips and title both absent, the message
    // names star_layout_tv_tips.
    missingId: {
      id = R.id.star_layout_starWidget;
      StarWidget starLayoutStarWidget = ViewBindings.findChildViewById(rootView, id);
      if (starLayoutStarWidget == null) {
        break missingId;
      }

      id = R.id.star_layout_tv_tips;
      TextView starLayoutTvTips = ViewBindings.findChildViewById(rootView, id);
      if (starLayoutTvTips == null) {
        break missingId;
      }

      id = R.id.star_layout_tv_title;
      TextView starLayoutTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (starLayoutTvTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root must be a LinearLayout for the cast
      // to pass.
      return new ConfigMarketCommentStartLayoutBinding((LinearLayout) rootView,
          starLayoutStarWidget, starLayoutTvTips, starLayoutTvTitle);
    }
    // id still holds the value set just before the failing lookup, because the break skips any
    // later assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
