/*
 * Binds the main_play_fragment layout to typed fields. inflate() inflates the layout, optionally
 * adds it to the parent, then hands the root to bind(), which looks up the pe and vs children. The
 * pe child is wrapped in its own CommonFragmentPeBinding, so callers reach its views through a
 * nested binding. If either child is missing, bind() throws a NullPointerException naming the
 * resource, so a layout that loses an id fails at bind time.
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

public final class MainPlayFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CommonFragmentPeBinding pe;

  @NonNull
  public final View vs;

  private MainPlayFragmentBinding(@NonNull FrameLayout rootView, @NonNull CommonFragmentPeBinding pe,
      @NonNull View vs) {
    this.rootView = rootView;
    this.pe = pe;
    this.vs = vs;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPlayFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPlayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout root rather than the parent;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.main_play_fragment, parent, false);
    if (attachToParent) {
      // A caller passing attachToParent true must also pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPlayFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup stores its id and breaks out of this block to the single throw below; the
    // first missing id in lookup order (pe, then vs) is the one reported.
    missingId: {
      View pe = ViewBindings.findChildViewById(rootView, R.id.pe);
      if (pe == null) {
        id = R.id.pe;
        break missingId;
      }
      CommonFragmentPeBinding binding_pe = CommonFragmentPeBinding.bind(pe);
      View vs = ViewBindings.findChildViewById(rootView, R.id.vs);
      if (vs == null) {
        id = R.id.vs;
        break missingId;
      }
      // The cast requires the layout root to be a FrameLayout.
      return new MainPlayFragmentBinding((FrameLayout) rootView, binding_pe, vs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
