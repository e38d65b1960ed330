/*
 * Wraps the page_item_recommend_sroll_image layout, whose ConstraintLayout root holds one
 * ImageView. inflate creates the tree and passes it to bind. bind uses the root itself as clScene,
 * looks up iv_scene and throws a NullPointerException naming iv_scene if it is missing, so each
 * binding carries a non-null image view.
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

public final class PageItemRecommendSrollImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is not a child view: bind passes the same root object here and as rootView, so clScene
   * and getRoot refer to one view.
   */
  @NonNull
  public final ConstraintLayout clScene;

  @NonNull
  public final ImageView ivScene;

  private PageItemRecommendSrollImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clScene, @NonNull ImageView ivScene) {
    this.rootView = rootView;
    this.clScene = clScene;
    this.ivScene = ivScene;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageItemRecommendSrollImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageItemRecommendSrollImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so attachToParent true with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.page_item_recommend_sroll_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageItemRecommendSrollImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast happens before any lookup; a root that is not a ConstraintLayout throws
      // ClassCastException rather than reaching the missing-ID message.
      ConstraintLayout clScene = (ConstraintLayout) rootView;

      id = R.id.iv_scene;
      ImageView ivScene = ViewBindings.findChildViewById(rootView, id);
      if (ivScene == null) {
        break missingId;
      }

      return new PageItemRecommendSrollImageBinding((ConstraintLayout) rootView, clScene, ivScene);
    }
    // This is reached only when iv_scene is absent, since it is the single lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
