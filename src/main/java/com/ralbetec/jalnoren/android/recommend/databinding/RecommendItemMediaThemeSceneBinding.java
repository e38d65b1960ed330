/*
 * Binds the recommend_item_media_theme_scene layout to a typed holder: a ConstraintLayout root, an
 * ImageView and a TextView. The root is exposed both by getRoot and by clScene. inflate creates
 * the tree and forwards it to bind. bind looks up the image and then the text view, and throws a
 * NullPointerException naming the first one missing.
 */
package com.ralbetec.jalnoren.android.recommend.databinding;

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

import com.ralbetec.jalnoren.android.recommend.R;

public final class RecommendItemMediaThemeSceneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a separate child: bind sets this to the root view, so it is the same object getRoot()
   * returns.
   */
  @NonNull
  public final ConstraintLayout clScene;

  @NonNull
  public final ImageView ivScene;

  @NonNull
  public final TextView tvTest;

  private RecommendItemMediaThemeSceneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clScene, @NonNull ImageView ivScene, @NonNull TextView tvTest) {
    this.rootView = rootView;
    this.clScene = clScene;
    this.ivScene = ivScene;
    this.tvTest = tvTest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendItemMediaThemeSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with a null parent; the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendItemMediaThemeSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root manually when requested, which throws if parent
    // is null.
    View root = inflater.inflate(R.layout.recommend_item_media_theme_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendItemMediaThemeSceneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Takes the root directly instead of searching by id, so it cannot fail except when the root
      // is not a ConstraintLayout.
      ConstraintLayout clScene = (ConstraintLayout) rootView;

      id = R.id.iv_scene;
      ImageView ivScene = ViewBindings.findChildViewById(rootView, id);
      if (ivScene == null) {
        break missingId;
      }

      // Checked only after ivScene is found; if ivScene is missing, this lookup is skipped and its
      // id is never reported.
      id = R.id.tv_test;
      TextView tvTest = ViewBindings.findChildViewById(rootView, id);
      if (tvTest == null) {
        break missingId;
      }

      // Both lookups succeeded. rootView and clScene are passed the same object.
      return new RecommendItemMediaThemeSceneBinding((ConstraintLayout) rootView, clScene, ivScene,
          tvTest);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
