/*
 * Binds the incentive_ui_holder_hand_book_property layout to typed fields: three RatioImageView
 * children, a RatioView child and the RelativeLayout root. inflate obtains the root and passes it
 * to bind. bind finds the four children by id and stops at the first missing one with a
 * NullPointerException naming that id. The root is stored twice, in the private field behind
 * getRoot and in the public rootView field, so both refer to the same object.
 */
package com.ralbetec.jalnoren.android.incentive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.incentive.R;
import com.jalnoren.android.magicimageview.RatioImageView;
import com.ralbetec.jalnoren.base.widget.image.RatioView;

public final class IncentiveUiHolderHandBookPropertyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final RatioImageView ivProperty;

  @NonNull
  public final RatioImageView ivPropertyBgBottom;

  @NonNull
  public final RatioImageView ivPropertyBgTop;

  /**
   * Same object as rootView_; kept as a public field so callers can reach the root by this name as
   * well as through getRoot.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RatioView viewRefer;

  private IncentiveUiHolderHandBookPropertyBinding(@NonNull RelativeLayout rootView_,
      @NonNull RatioImageView ivProperty, @NonNull RatioImageView ivPropertyBgBottom,
      @NonNull RatioImageView ivPropertyBgTop, @NonNull RelativeLayout rootView,
      @NonNull RatioView viewRefer) {
    this.rootView_ = rootView_;
    this.ivProperty = ivProperty;
    this.ivPropertyBgBottom = ivPropertyBgBottom;
    this.ivPropertyBgTop = ivPropertyBgTop;
    this.rootView = rootView;
    this.viewRefer = viewRefer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static IncentiveUiHolderHandBookPropertyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncentiveUiHolderHandBookPropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; attaching, if asked for, happens on the next lines and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.incentive_ui_holder_hand_book_property, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncentiveUiHolderHandBookPropertyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the lookup in progress, so a break leaves the first missing child
    // for the message below; for example, a missing iv_property_bg_top stops the search before
    // view_refer is tried.
    missingId: {
      id = R.id.iv_property;
      RatioImageView ivProperty = ViewBindings.findChildViewById(rootView, id);
      if (ivProperty == null) {
        break missingId;
      }

      id = R.id.iv_property_bg_bottom;
      RatioImageView ivPropertyBgBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivPropertyBgBottom == null) {
        break missingId;
      }

      id = R.id.iv_property_bg_top;
      RatioImageView ivPropertyBgTop = ViewBindings.findChildViewById(rootView, id);
      if (ivPropertyBgTop == null) {
        break missingId;
      }

      // The root needs no lookup and is cast here, between child lookups, so a root that is not a
      // RelativeLayout throws ClassCastException before view_refer is searched.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.view_refer;
      RatioView viewRefer = ViewBindings.findChildViewById(rootView, id);
      if (viewRefer == null) {
        break missingId;
      }

      // rootView and rootView_ are the same view, passed once for getRoot and once for the public
      // field.
      return new IncentiveUiHolderHandBookPropertyBinding((RelativeLayout) rootView, ivProperty,
          ivPropertyBgBottom, ivPropertyBgTop, rootView_, viewRefer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
