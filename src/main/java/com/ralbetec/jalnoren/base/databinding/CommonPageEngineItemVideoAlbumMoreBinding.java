/*
 * Binds the common_page_engine_item_video_album_more layout, whose root is a ConstraintLayout, to
 * six looked-up child views and the root. Callers get an instance either from inflate, which
 * builds the tree and forwards it to bind, or from bind on an existing tree. bind resolves the IDs
 * in order and throws on the first absent one, so a returned binding holds no null field.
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

public final class CommonPageEngineItemVideoAlbumMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clVideoImg;

  @NonNull
  public final ImageView ivVideoAlbumIcon;

  @NonNull
  public final ImageView ivVideoAlbumTag1;

  /**
   * The root view cast to ConstraintLayout in bind; the same object as root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvVideoAlbumName;

  @NonNull
  public final TextView tvVideoAlbumNo;

  @NonNull
  public final TextView tvVideoName;

  private CommonPageEngineItemVideoAlbumMoreBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout clVideoImg, @NonNull ImageView ivVideoAlbumIcon,
      @NonNull ImageView ivVideoAlbumTag1, @NonNull ConstraintLayout rootView,
      @NonNull TextView tvVideoAlbumName, @NonNull TextView tvVideoAlbumNo,
      @NonNull TextView tvVideoName) {
    this.root = root;
    this.clVideoImg = clVideoImg;
    this.ivVideoAlbumIcon = ivVideoAlbumIcon;
    this.ivVideoAlbumTag1 = ivVideoAlbumTag1;
    this.rootView = rootView;
    this.tvVideoAlbumName = tvVideoAlbumName;
    this.tvVideoAlbumNo = tvVideoAlbumNo;
    this.tvVideoName = tvVideoName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CommonPageEngineItemVideoAlbumMoreBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonPageEngineItemVideoAlbumMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params, while attach stays false so the step below decides
    // whether to add the view.
    View root = inflater.inflate(R.layout.common_page_engine_item_video_album_more, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonPageEngineItemVideoAlbumMoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every null lookup jumps past the constructor call, leaving id set to the ID that failed.
    missingId: {
      id = R.id.cl_video_img;
      ConstraintLayout clVideoImg = ViewBindings.findChildViewById(rootView, id);
      if (clVideoImg == null) {
        break missingId;
      }

      id = R.id.iv_video_album_icon;
      ImageView ivVideoAlbumIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoAlbumIcon == null) {
        break missingId;
      }

      id = R.id.iv_video_album_tag1;
      ImageView ivVideoAlbumTag1 = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoAlbumTag1 == null) {
        break missingId;
      }

      // Taken by cast because findChildViewById looks only below rootView; a root that is not a
      // ConstraintLayout throws ClassCastException, but only after the first three lookups pass.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tv_video_album_name;
      TextView tvVideoAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoAlbumName == null) {
        break missingId;
      }

      id = R.id.tv_video_album_no;
      TextView tvVideoAlbumNo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoAlbumNo == null) {
        break missingId;
      }

      id = R.id.tv_video_name;
      TextView tvVideoName = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoName == null) {
        break missingId;
      }

      // The root argument and rootView_ are the same object, giving both root and rootView the
      // same view.
      return new CommonPageEngineItemVideoAlbumMoreBinding((ConstraintLayout) rootView, clVideoImg,
          ivVideoAlbumIcon, ivVideoAlbumTag1, rootView_, tvVideoAlbumName, tvVideoAlbumNo,
          tvVideoName);
    }
    // Example: if only tv_video_name is absent, five lookups pass, id holds R.id.tv_video_name,
    // and the message ends with package:id/tv_video_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
