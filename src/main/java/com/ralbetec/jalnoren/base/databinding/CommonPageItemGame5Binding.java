/*
 * Binds the common_page_item_game_5 layout, a RelativeLayout root holding a game image and two tag
 * icons. inflate builds the tree, and bind resolves the three children by id, throwing on the
 * first one it cannot find. The root is exposed twice, through getRoot and through the public
 * rootView field, and both refer to the same object.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;
import com.jalnoren.android.magicimageview.RatioImageView;

public final class CommonPageItemGame5Binding implements ViewBinding {
  /**
   * Backs getRoot. The trailing underscore keeps it distinct from the public rootView field, which
   * bind fills with the same view.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final RatioImageView ivGame;

  @NonNull
  public final ImageView ivGameTagBottom;

  @NonNull
  public final ImageView ivGameTagTop;

  /**
   * Public alias of the root layout, the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootView;

  private CommonPageItemGame5Binding(@NonNull RelativeLayout rootView_,
      @NonNull RatioImageView ivGame, @NonNull ImageView ivGameTagBottom,
      @NonNull ImageView ivGameTagTop, @NonNull RelativeLayout rootView) {
    this.rootView_ = rootView_;
    this.ivGame = ivGame;
    this.ivGameTagBottom = ivGameTagBottom;
    this.ivGameTagTop = ivGameTagTop;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static CommonPageItemGame5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonPageItemGame5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root. With attachToParent true and
    // a null parent, the addView that follows throws NullPointerException.
    View root = inflater.inflate(R.layout.common_page_item_game_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonPageItemGame5Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_game;
      RatioImageView ivGame = ViewBindings.findChildViewById(rootView, id);
      if (ivGame == null) {
        break missingId;
      }

      id = R.id.iv_game_tag_bottom;
      ImageView ivGameTagBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivGameTagBottom == null) {
        break missingId;
      }

      id = R.id.iv_game_tag_top;
      ImageView ivGameTagTop = ViewBindings.findChildViewById(rootView, id);
      if (ivGameTagTop == null) {
        break missingId;
      }

      // The root is not looked up by id. It is cast here and passed for both root fields, so a
      // root that is not a RelativeLayout ends in ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new CommonPageItemGame5Binding((RelativeLayout) rootView, ivGame, ivGameTagBottom,
          ivGameTagTop, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
