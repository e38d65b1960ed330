/*
 * Binds the recommend_item_imagescene layout, whose root is a ConstraintLayout, to a typed holder
 * for its single ImageView. inflate builds the view tree and hands it to bind. bind finds the
 * required child by id and throws a NullPointerException naming any view it cannot find.
 */
package com.ralbetec.jalnoren.android.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.recommend.R;

public final class RecommendItemImagesceneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageSceneIv;

  private RecommendItemImagesceneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageSceneIv) {
    this.rootView = rootView;
    this.imageSceneIv = imageSceneIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendItemImagesceneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and receives no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendItemImagesceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to resolve layout params, and attaching happens separately below,
    // so attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.recommend_item_imagescene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendItemImagesceneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is set before the lookup so that, after the break, it names the view that was not
      // found.
      id = R.id.image_scene_iv;
      ImageView imageSceneIv = ViewBindings.findChildViewById(rootView, id);
      if (imageSceneIv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new RecommendItemImagesceneBinding((ConstraintLayout) rootView, imageSceneIv);
    }
    // getResourceName turns the numeric id into its readable resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
