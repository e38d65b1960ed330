/*
 * Binds the my_tab_empty_downloading layout, whose LinearLayout root holds an image and two text
 * views for an empty state. inflate creates the views and hands them to bind, which finds the
 * three children by id and throws if one is absent. The root itself also serves as
 * commonLlEmptyDefault, so that field and getRoot return the same object.
 */
package com.ralbetec.jalnoren.android.mytab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class MyTabEmptyDownloadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView commonIvEmptyDefault;

  @NonNull
  public final LinearLayout commonLlEmptyDefault;

  @NonNull
  public final FixHeightTextView tvEmptyMainTitle;

  @NonNull
  public final FixHeightTextView tvEmptySubtitle;

  private MyTabEmptyDownloadingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView commonIvEmptyDefault, @NonNull LinearLayout commonLlEmptyDefault,
      @NonNull FixHeightTextView tvEmptyMainTitle, @NonNull FixHeightTextView tvEmptySubtitle) {
    this.rootView = rootView;
    this.commonIvEmptyDefault = commonIvEmptyDefault;
    this.commonLlEmptyDefault = commonLlEmptyDefault;
    this.tvEmptyMainTitle = tvEmptyMainTitle;
    this.tvEmptySubtitle = tvEmptySubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyTabEmptyDownloadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root is left detached and has no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyTabEmptyDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to get fitting layout params, without attaching. Attachment
    // happens below only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.my_tab_empty_downloading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTabEmptyDownloadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable is set before each lookup so that, after a break, it identifies the view
    // that was missing.
    missingId: {
      id = R.id.common_iv_empty_default;
      ImageView commonIvEmptyDefault = ViewBindings.findChildViewById(rootView, id);
      if (commonIvEmptyDefault == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, because the lookup searches only
      // descendants. A root of another type throws ClassCastException.
      LinearLayout commonLlEmptyDefault = (LinearLayout) rootView;

      id = R.id.tv_empty_main_title;
      FixHeightTextView tvEmptyMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMainTitle == null) {
        break missingId;
      }

      id = R.id.tv_empty_subtitle;
      FixHeightTextView tvEmptySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptySubtitle == null) {
        break missingId;
      }

      return new MyTabEmptyDownloadingBinding((LinearLayout) rootView, commonIvEmptyDefault,
          commonLlEmptyDefault, tvEmptyMainTitle, tvEmptySubtitle);
    }
    // Converts the failing id into its full resource name; if tv_empty_subtitle is absent, for
    // example, the message ends with id/tv_empty_subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
