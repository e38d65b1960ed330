/*
 * Binds the main_subject_detail_activity layout to typed fields for its back button, load
 * container, list and snackbar holder. inflate() inflates without attaching, optionally adds the
 * root to the parent, and passes it to bind(). bind() resolves each child by id in a fixed order
 * and throws a NullPointerException naming the first missing one. The root is exposed twice, as
 * getRoot() and as clRoot, and both refer to the same ConstraintLayout.
 */
package com.ralbetec.jalnoren.android.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.base.widget.PressingImageView;

public final class MainSubjectDetailActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final PressingImageView ivBack;

  @NonNull
  public final FrameLayout loadSirParent;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final FrameLayout viewSnackbarHolder;

  private MainSubjectDetailActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull PressingImageView ivBack,
      @NonNull FrameLayout loadSirParent, @NonNull RecyclerView rv,
      @NonNull FrameLayout viewSnackbarHolder) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivBack = ivBack;
    this.loadSirParent = loadSirParent;
    this.rv = rv;
    this.viewSnackbarHolder = viewSnackbarHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSubjectDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSubjectDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the layout root as the view handed to bind().
    View root = inflater.inflate(R.layout.main_subject_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSubjectDetailActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // clRoot is the root view itself rather than a child lookup, so it needs no null check; the
      // cast requires the layout root to be a ConstraintLayout.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // Lookups run iv_back, load_sir_parent, rv, viewSnackbarHolder; if both rv and iv_back were
      // missing, only iv_back would be reported.
      PressingImageView ivBack = ViewBindings.findChildViewById(rootView, R.id.iv_back);
      if (ivBack == null) {
        id = R.id.iv_back;
        break missingId;
      }

      FrameLayout loadSirParent = ViewBindings.findChildViewById(rootView, R.id.load_sir_parent);
      if (loadSirParent == null) {
        id = R.id.load_sir_parent;
        break missingId;
      }

      RecyclerView rv = ViewBindings.findChildViewById(rootView, R.id.rv);
      if (rv == null) {
        id = R.id.rv;
        break missingId;
      }

      FrameLayout viewSnackbarHolder = ViewBindings.findChildViewById(rootView, R.id.viewSnackbarHolder);
      if (viewSnackbarHolder == null) {
        id = R.id.viewSnackbarHolder;
        break missingId;
      }

      // rootView and clRoot are the same object here, passed once as the root and once as a named
      // field.
      return new MainSubjectDetailActivityBinding((ConstraintLayout) rootView, clRoot, ivBack,
          loadSirParent, rv, viewSnackbarHolder);
    }
    // getResourceName turns the stored integer id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
