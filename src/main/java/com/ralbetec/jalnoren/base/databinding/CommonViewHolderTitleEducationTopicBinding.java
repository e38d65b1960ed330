/*
 * Binds the common_view_holder_title_education_topic layout, whose FrameLayout root holds one
 * FixHeightTextView named tv. bind casts the root, finds tv and throws if it is absent. The public
 * root field and getRoot both hold the same FrameLayout.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class CommonViewHolderTitleEducationTopicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as getRoot returns.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FixHeightTextView tv;

  private CommonViewHolderTitleEducationTopicBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout root, @NonNull FixHeightTextView tv) {
    this.rootView = rootView;
    this.root = root;
    this.tv = tv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonViewHolderTitleEducationTopicBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonViewHolderTitleEducationTopicBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so that bind always sees the layout root; a true flag then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.common_view_holder_title_education_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewHolderTitleEducationTopicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Cast before any lookup, so a root of the wrong type fails with ClassCastException before
      // tv is searched for.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.tv;
      FixHeightTextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new CommonViewHolderTitleEducationTopicBinding((FrameLayout) rootView, root, tv);
    }
    // With only one lookup, id here is always the tv ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
