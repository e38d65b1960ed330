/*
 * Binds the default empty-state layout: a RelativeLayout root containing a ConstraintLayout, an
 * ImageView and a FixHeightTextView description. Inflation leads to bind, which looks up three
 * children by id and takes the fourth field straight from the root, then builds the holder.
 * Callers fill the image and text through the public fields.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class CommonViewEmptyDefaultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final ImageView commonIvEmptyDefault;

  /**
   * Holds the same RelativeLayout object as rootView, because bind assigns it from the root rather
   * than looking it up.
   */
  @NonNull
  public final RelativeLayout commonLlEmptyDefault;

  @NonNull
  public final FixHeightTextView commonTvEmptyDescribe;

  private CommonViewEmptyDefaultBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clEmpty, @NonNull ImageView commonIvEmptyDefault,
      @NonNull RelativeLayout commonLlEmptyDefault,
      @NonNull FixHeightTextView commonTvEmptyDescribe) {
    this.rootView = rootView;
    this.clEmpty = clEmpty;
    this.commonIvEmptyDefault = commonIvEmptyDefault;
    this.commonLlEmptyDefault = commonLlEmptyDefault;
    this.commonTvEmptyDescribe = commonTvEmptyDescribe;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonViewEmptyDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonViewEmptyDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_view_empty_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewEmptyDefaultBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.clEmpty;
      ConstraintLayout clEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clEmpty == null) {
        break missingId;
      }

      id = R.id.common_iv_empty_default;
      ImageView commonIvEmptyDefault = ViewBindings.findChildViewById(rootView, id);
      if (commonIvEmptyDefault == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches beneath the root and not the root itself, so the
      // root is cast and reused here. No null check runs and id keeps
      // R.id.common_iv_empty_default, which has no effect because this step cannot break out.
      RelativeLayout commonLlEmptyDefault = (RelativeLayout) rootView;

      // If the description is missing after the other lookups succeed, id is reassigned here
      // first, so the message names common_tv_empty_describe rather than the image id left from
      // the step above.
      id = R.id.common_tv_empty_describe;
      FixHeightTextView commonTvEmptyDescribe = ViewBindings.findChildViewById(rootView, id);
      if (commonTvEmptyDescribe == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as commonLlEmptyDefault.
      return new CommonViewEmptyDefaultBinding((RelativeLayout) rootView, clEmpty,
          commonIvEmptyDefault, commonLlEmptyDefault, commonTvEmptyDescribe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
