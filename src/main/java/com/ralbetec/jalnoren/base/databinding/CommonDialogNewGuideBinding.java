/*
 * Binds the common_dialog_new_guide layout, rooted at a ConstraintLayout, to a background image,
 * six numbered bubble images and a close image. It also exposes the root a second time as
 * commonFlRoot. inflate creates the tree and delegates to bind. bind casts the root and then
 * searches for the eight image views by id in the order they are declared. It constructs the
 * binding only when all eight are found. Otherwise it throws a NullPointerException naming the
 * first id it could not find.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class CommonDialogNewGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same view as rootView, taken from the cast root rather than from an id search.
   */
  @NonNull
  public final ConstraintLayout commonFlRoot;

  @NonNull
  public final ImageView userGuideBg;

  /**
   * Each of the six bubble fields is bound to its own id, user_guide_bubble_1 through
   * user_guide_bubble_6, and each one is required.
   */
  @NonNull
  public final ImageView userGuideBubble1;

  @NonNull
  public final ImageView userGuideBubble2;

  @NonNull
  public final ImageView userGuideBubble3;

  @NonNull
  public final ImageView userGuideBubble4;

  @NonNull
  public final ImageView userGuideBubble5;

  @NonNull
  public final ImageView userGuideBubble6;

  @NonNull
  public final ImageView userGuideClose;

  private CommonDialogNewGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout commonFlRoot, @NonNull ImageView userGuideBg,
      @NonNull ImageView userGuideBubble1, @NonNull ImageView userGuideBubble2,
      @NonNull ImageView userGuideBubble3, @NonNull ImageView userGuideBubble4,
      @NonNull ImageView userGuideBubble5, @NonNull ImageView userGuideBubble6,
      @NonNull ImageView userGuideClose) {
    this.rootView = rootView;
    this.commonFlRoot = commonFlRoot;
    this.userGuideBg = userGuideBg;
    this.userGuideBubble1 = userGuideBubble1;
    this.userGuideBubble2 = userGuideBubble2;
    this.userGuideBubble3 = userGuideBubble3;
    this.userGuideBubble4 = userGuideBubble4;
    this.userGuideBubble5 = userGuideBubble5;
    this.userGuideBubble6 = userGuideBubble6;
    this.userGuideClose = userGuideClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogNewGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root is returned detached without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogNewGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the attach flag false means root is the layout's own top-level view, which
    // bind casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.common_dialog_new_guide, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogNewGuideBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the first required view not found.
    int id;
    // A break leaves id set to the lookup that failed; if bubbles 1 to 3 are found and bubble 4 is
    // not, id is R.id.user_guide_bubble_4 and the bubble 5, bubble 6 and close lookups are
    // skipped.
    missingId: {
      // Cast before id is first assigned; no break can happen until a lookup has set id, so the
      // throw below always has a value to report.
      ConstraintLayout commonFlRoot = (ConstraintLayout) rootView;

      id = R.id.user_guide_bg;
      ImageView userGuideBg = ViewBindings.findChildViewById(rootView, id);
      if (userGuideBg == null) {
        break missingId;
      }

      id = R.id.user_guide_bubble_1;
      ImageView userGuideBubble1 = ViewBindings.findChildViewById(rootView, id);
      if (userGuideBubble1 == null) {
        break missingId;
      }

      id = R.id.user_guide_bubble_2;
      ImageView userGuideBubble2 = ViewBindings.findChildViewById(rootView, id);
      if (userGuideBubble2 == null) {
        break missingId;
      }

      id = R.id.user_guide_bubble_3;
      ImageView userGuideBubble3 = ViewBindings.findChildViewById(rootView, id);
      if (userGuideBubble3 == null) {
        break missingId;
      }

      id = R.id.user_guide_bubble_4;
      ImageView userGuideBubble4 = ViewBindings.findChildViewById(rootView, id);
      if (userGuideBubble4 == null) {
        break missingId;
      }

      id = R.id.user_guide_bubble_5;
      ImageView userGuideBubble5 = ViewBindings.findChildViewById(rootView, id);
      if (userGuideBubble5 == null) {
        break missingId;
      }

      id = R.id.user_guide_bubble_6;
      ImageView userGuideBubble6 = ViewBindings.findChildViewById(rootView, id);
      if (userGuideBubble6 == null) {
        break missingId;
      }

      id = R.id.user_guide_close;
      ImageView userGuideClose = ViewBindings.findChildViewById(rootView, id);
      if (userGuideClose == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null; rootView appears twice, as the
      // root and as commonFlRoot.
      return new CommonDialogNewGuideBinding((ConstraintLayout) rootView, commonFlRoot, userGuideBg,
          userGuideBubble1, userGuideBubble2, userGuideBubble3, userGuideBubble4, userGuideBubble5,
          userGuideBubble6, userGuideClose);
    }
    // Turns the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
