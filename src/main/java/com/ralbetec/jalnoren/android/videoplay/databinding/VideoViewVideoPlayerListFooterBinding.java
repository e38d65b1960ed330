/*
 * Binds the list footer layout's five views (arrow, progress and hint images, a title text and a
 * relative layout) to typed fields. inflate adds the layout's content straight into the given
 * parent and then binds against that parent, so the parent itself becomes the root. bind looks
 * each view up by id in a fixed order and stops at the first one it cannot find.
 */
package com.ralbetec.jalnoren.android.videoplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.videoplay.R;

public final class VideoViewVideoPlayerListFooterBinding implements ViewBinding {
  /**
   * The parent passed to inflate, or the view given to bind; every child field below is found
   * inside it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView srlClassicsArrow;

  @NonNull
  public final ImageView srlClassicsProgress;

  @NonNull
  public final TextView srlClassicsTitle;

  @NonNull
  public final ImageView srlIvHint;

  @NonNull
  public final RelativeLayout srlRlLayout;

  private VideoViewVideoPlayerListFooterBinding(@NonNull View rootView,
      @NonNull ImageView srlClassicsArrow, @NonNull ImageView srlClassicsProgress,
      @NonNull TextView srlClassicsTitle, @NonNull ImageView srlIvHint,
      @NonNull RelativeLayout srlRlLayout) {
    this.rootView = rootView;
    this.srlClassicsArrow = srlClassicsArrow;
    this.srlClassicsProgress = srlClassicsProgress;
    this.srlClassicsTitle = srlClassicsTitle;
    this.srlIvHint = srlIvHint;
    this.srlRlLayout = srlRlLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoViewVideoPlayerListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the inflated views are attached to parent, and bind then searches
    // parent for them.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument call adds the inflated views to parent instead of
    // returning a separate root.
    inflater.inflate(R.layout.video_view_video_player_list_footer, parent);
    return bind(parent);
  }

  @NonNull
  public static VideoViewVideoPlayerListFooterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this block to the error below. id still holds the id that
    // failed, so only the first missing view in field order is reported.
    missingId: {
      id = R.id.srl_classics_arrow;
      ImageView srlClassicsArrow = ViewBindings.findChildViewById(rootView, id);
      if (srlClassicsArrow == null) {
        break missingId;
      }

      id = R.id.srl_classics_progress;
      ImageView srlClassicsProgress = ViewBindings.findChildViewById(rootView, id);
      if (srlClassicsProgress == null) {
        break missingId;
      }

      id = R.id.srl_classics_title;
      TextView srlClassicsTitle = ViewBindings.findChildViewById(rootView, id);
      if (srlClassicsTitle == null) {
        break missingId;
      }

      id = R.id.srl_iv_hint;
      ImageView srlIvHint = ViewBindings.findChildViewById(rootView, id);
      if (srlIvHint == null) {
        break missingId;
      }

      id = R.id.srl_rl_layout;
      RelativeLayout srlRlLayout = ViewBindings.findChildViewById(rootView, id);
      if (srlRlLayout == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view.
      return new VideoViewVideoPlayerListFooterBinding(rootView, srlClassicsArrow,
          srlClassicsProgress, srlClassicsTitle, srlIvHint, srlRlLayout);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
