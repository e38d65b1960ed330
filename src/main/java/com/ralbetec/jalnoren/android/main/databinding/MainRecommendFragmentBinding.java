/*
 * Binds the main_recommend_fragment layout, whose only required child is pe. inflate() inflates
 * without attaching, adds the root to the parent when asked, then calls bind(). bind() wraps pe in
 * a nested CommonFragmentPeBinding and throws a NullPointerException naming the id when pe is
 * absent.
 */
package com.ralbetec.jalnoren.android.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.base.databinding.CommonFragmentPeBinding;

public final class MainRecommendFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CommonFragmentPeBinding pe;

  private MainRecommendFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull CommonFragmentPeBinding pe) {
    this.rootView = rootView;
    this.pe = pe;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainRecommendFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainRecommendFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the returned view, so bind() receives the layout
    // root even when a parent is given.
    View root = inflater.inflate(R.layout.main_recommend_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainRecommendFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    View pe = ViewBindings.findChildViewById(rootView, R.id.pe);
    // With only one required child, the missing-id case throws directly instead of breaking out of
    // a labeled block.
    if (pe == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(R.id.pe)));
    }
    CommonFragmentPeBinding binding_pe = CommonFragmentPeBinding.bind(pe);

    // The cast requires the layout root to be a FrameLayout.
    return new MainRecommendFragmentBinding((FrameLayout) rootView, binding_pe);
  }
}
