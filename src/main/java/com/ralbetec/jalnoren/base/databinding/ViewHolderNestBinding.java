/*
 * Wraps the view_holder_nest layout, whose root is itself a RecyclerView, and binds no children.
 * Both inflate overloads end in bind, which null-checks the view and casts it to RecyclerView, so
 * getRoot gives the caller that RecyclerView directly.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.base.R;

public final class ViewHolderNestBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private ViewHolderNestBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderNestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderNestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach. A given parent only provides layout params, and attachToParent
    // true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.view_holder_nest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderNestBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewHolderNestBinding((RecyclerView) rootView);
  }
}
