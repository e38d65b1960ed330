/*
 * Binds the common_page_engine_item_video_album_1 layout, rooted in a LinearLayout, to four
 * looked-up child views plus the root. inflate builds the tree and passes it to bind; bind finds
 * each child by ID, throws if one is absent, and only then constructs the binding.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class CommonPageEngineItemVideoAlbum1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView ivVideoAlbumIcon;

  @NonNull
  public final ImageView ivVideoAlbumTag1;

  /**
   * The root view cast to LinearLayout in bind; the same object as root.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvVideoAlbumName;

  @NonNull
  public final TextView tvVideoAlbumNo;

  private CommonPageEngineItemVideoAlbum1Binding(@NonNull LinearLayout root,
      @NonNull ImageView ivVideoAlbumIcon, @NonNull ImageView ivVideoAlbumTag1,
      @NonNull LinearLayout rootView, @NonNull TextView tvVideoAlbumName,
      @NonNull TextView tvVideoAlbumNo) {
    this.root = root;
    this.ivVideoAlbumIcon = ivVideoAlbumIcon;
    this.ivVideoAlbumTag1 = ivVideoAlbumTag1;
    this.rootView = rootView;
    this.tvVideoAlbumName = tvVideoAlbumName;
    this.tvVideoAlbumNo = tvVideoAlbumNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CommonPageEngineItemVideoAlbum1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonPageEngineItemVideoAlbum1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when a parent is given; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.common_page_engine_item_video_album_1, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonPageEngineItemVideoAlbum1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks here with id left on the missing ID, which the code below uses for the
    // message.
    missingId: {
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

      // The root itself is not searched by findChildViewById, so it is cast instead; this cast
      // runs after the two image lookups, so an absent image ID is reported before a wrong root
      // type.
      LinearLayout rootView_ = (LinearLayout) rootView;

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

      return new CommonPageEngineItemVideoAlbum1Binding((LinearLayout) rootView, ivVideoAlbumIcon,
          ivVideoAlbumTag1, rootView_, tvVideoAlbumName, tvVideoAlbumNo);
    }
    // Example: if tv_video_album_name is absent, id holds that ID at the break and the thrown
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
