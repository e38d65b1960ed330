/*
 * Binds the download child fragment layout: a FrameLayout root holding a recycler view and an
 * included empty-state layout. bind resolves the include first and wraps it in its own binding,
 * then finds the recycler view. A missing ID ends the search with a NullPointerException naming
 * it.
 */
package com.ralbetec.jalnoren.android.mytab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.base.widget.BaseAppRecyclerview;

public final class MyTabDownloadFragmentChildBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final MyTabEmptyDownloadingBinding emptyInclude;

  @NonNull
  public final BaseAppRecyclerview recyclerview;

  @NonNull
  public final FrameLayout rootView;

  private MyTabDownloadFragmentChildBinding(@NonNull FrameLayout rootView_,
      @NonNull MyTabEmptyDownloadingBinding emptyInclude,
      @NonNull BaseAppRecyclerview recyclerview, @NonNull FrameLayout rootView) {
    this.rootView_ = rootView_;
    this.emptyInclude = emptyInclude;
    this.recyclerview = recyclerview;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static MyTabDownloadFragmentChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyTabDownloadFragmentChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root stays the layout's own root; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.my_tab_download_fragment_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTabDownloadFragmentChildBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_include;
      View emptyInclude = ViewBindings.findChildViewById(rootView, id);
      if (emptyInclude == null) {
        break missingId;
      }
      // The found include view is handed to MyTabEmptyDownloadingBinding.bind, so its inner views
      // are resolved there before recyclerview is looked up.
      MyTabEmptyDownloadingBinding binding_emptyInclude = MyTabEmptyDownloadingBinding.bind(emptyInclude);

      id = R.id.recyclerview;
      BaseAppRecyclerview recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // Not looked up by ID: the root view itself is cast, so rootView1 and the private root are
      // the same object.
      FrameLayout rootView1 = (FrameLayout) rootView;

      return new MyTabDownloadFragmentChildBinding((FrameLayout) rootView, binding_emptyInclude,
          recyclerview, rootView1);
    }
    // id still holds the ID whose lookup returned null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
