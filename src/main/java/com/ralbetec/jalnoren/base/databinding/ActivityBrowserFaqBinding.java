/*
 * Binds the activity_browser_faq layout. It exposes a title bar binding and a FrameLayout that
 * holds web content, inside a LinearLayout root. inflate creates the view tree and passes it to
 * bind, which checks the two required children in order. If one is absent, bind throws with the
 * resource name of the first missing view.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class ActivityBrowserFaqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBarBinding browserCustomerServiceToolbar;

  @NonNull
  public final FrameLayout flWebFaqContainer;

  /**
   * Private, so callers receive instances only through bind or inflate.
   */
  private ActivityBrowserFaqBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTitleBarBinding browserCustomerServiceToolbar,
      @NonNull FrameLayout flWebFaqContainer) {
    this.rootView = rootView;
    this.browserCustomerServiceToolbar = browserCustomerServiceToolbar;
    this.flWebFaqContainer = flWebFaqContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrowserFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrowserFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the binding's root is this layout; the root is then added
    // to parent by hand when asked. A null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.activity_browser_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrowserFaqBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, and id is set before each one. When a view is missing, the break
    // leaves id pointing at it; for example, if fl_web_faq_container is absent, the message names
    // fl_web_faq_container.
    missingId: {
      id = R.id.browser_customer_service_toolbar;
      View browserCustomerServiceToolbar = ViewBindings.findChildViewById(rootView, id);
      if (browserCustomerServiceToolbar == null) {
        break missingId;
      }
      // The included title bar is bound as its own binding, whose bind checks its children and may
      // throw first.
      CommonTitleBarBinding binding_browserCustomerServiceToolbar = CommonTitleBarBinding.bind(browserCustomerServiceToolbar);

      id = R.id.fl_web_faq_container;
      FrameLayout flWebFaqContainer = ViewBindings.findChildViewById(rootView, id);
      if (flWebFaqContainer == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a different root type throws ClassCastException.
      return new ActivityBrowserFaqBinding((LinearLayout) rootView,
          binding_browserCustomerServiceToolbar, flWebFaqContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException with the resource name and not the numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
