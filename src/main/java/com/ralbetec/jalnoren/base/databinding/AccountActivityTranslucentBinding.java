/*
 * Binds the account_activity_translucent layout, whose root is a ConstraintLayout with no child
 * views bound. inflate creates the view tree and then passes it to bind, which only checks and
 * wraps the root.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.base.R;

public final class AccountActivityTranslucentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Private, so instances come only from bind.
   */
  private AccountActivityTranslucentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountActivityTranslucentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountActivityTranslucentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the root by hand, so the binding wraps the root
    // and not the parent. attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.account_activity_translucent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountActivityTranslucentBinding bind(@NonNull View rootView) {
    // Any root that is not a ConstraintLayout fails here with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AccountActivityTranslucentBinding((ConstraintLayout) rootView);
  }
}
