/*
 * Binds the activity_browser_corner_content_container layout. It exposes a standard title bar
 * binding and a FrameLayout that holds web content, inside a LinearLayout root. inflate creates
 * the tree and passes it to bind, which checks the two required children in order and throws with
 * the resource name of the first one missing.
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

public final class ActivityBrowserCornerContentContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBarBinding browserContainerToolbar;

  @NonNull
  public final FrameLayout flWebContainer;

  /**
   * Private, so an instance exists only after bind has found both children.
   */
  private ActivityBrowserCornerContentContainerBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTitleBarBinding browserContainerToolbar,
      @NonNull FrameLayout flWebContainer) {
    this.rootView = rootView;
    this.browserContainerToolbar = browserContainerToolbar;
    this.flWebContainer = flWebContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrowserCornerContentContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrowserCornerContentContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added to parent afterwards only on request, so bind
    // always gets this layout's own root. Asking to attach with a null parent throws.
    View root = inflater.inflate(R.layout.activity_browser_corner_content_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrowserCornerContentContainerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the missing view's id. If the
    // toolbar is absent, the web container is never searched.
    missingId: {
      id = R.id.browser_container_toolbar;
      View browserContainerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (browserContainerToolbar == null) {
        break missingId;
      }
      // CommonTitleBarBinding.bind checks the included title bar's children and can throw before
      // the web container lookup.
      CommonTitleBarBinding binding_browserContainerToolbar = CommonTitleBarBinding.bind(browserContainerToolbar);

      id = R.id.fl_web_container;
      FrameLayout flWebContainer = ViewBindings.findChildViewById(rootView, id);
      if (flWebContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new ActivityBrowserCornerContentContainerBinding((LinearLayout) rootView,
          binding_browserContainerToolbar, flWebContainer);
    }
    // The id left by the failed step becomes a readable resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
