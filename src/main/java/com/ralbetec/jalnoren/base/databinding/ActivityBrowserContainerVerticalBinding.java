/*
 * Binds the activity_browser_container_vertical layout. It exposes a vertical title bar, an
 * edge-to-edge bottom holder view and a FrameLayout that holds web content, all under a
 * LinearLayout root. inflate creates the tree and calls bind, which looks up each required child
 * in order and fails with the missing view's resource name.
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

public final class ActivityBrowserContainerVerticalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The title bar is an included layout, so it is exposed as its own nested binding and not as a
   * plain View.
   */
  @NonNull
  public final CommonTitleBarVerticalBinding browserContainerVerticalToolbar;

  @NonNull
  public final View edgeToEdgeBottomHolder;

  @NonNull
  public final FrameLayout flWebContainer;

  /**
   * Private, so every instance has passed the child checks in bind.
   */
  private ActivityBrowserContainerVerticalBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTitleBarVerticalBinding browserContainerVerticalToolbar,
      @NonNull View edgeToEdgeBottomHolder, @NonNull FrameLayout flWebContainer) {
    this.rootView = rootView;
    this.browserContainerVerticalToolbar = browserContainerVerticalToolbar;
    this.edgeToEdgeBottomHolder = edgeToEdgeBottomHolder;
    this.flWebContainer = flWebContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrowserContainerVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrowserContainerVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and then added by hand, so bind receives the layout's own root. A
    // null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.activity_browser_container_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrowserContainerVerticalBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out leaves id on the view that failed. For
    // example, if fl_web_container is absent, id is R.id.fl_web_container and the message names
    // that resource.
    missingId: {
      id = R.id.browser_container_vertical_toolbar;
      View browserContainerVerticalToolbar = ViewBindings.findChildViewById(rootView, id);
      if (browserContainerVerticalToolbar == null) {
        break missingId;
      }
      // The nested bind checks the title bar's own children and may throw before the later lookups
      // run.
      CommonTitleBarVerticalBinding binding_browserContainerVerticalToolbar = CommonTitleBarVerticalBinding.bind(browserContainerVerticalToolbar);

      id = R.id.edge_to_edge_bottom_holder;
      View edgeToEdgeBottomHolder = ViewBindings.findChildViewById(rootView, id);
      if (edgeToEdgeBottomHolder == null) {
        break missingId;
      }

      id = R.id.fl_web_container;
      FrameLayout flWebContainer = ViewBindings.findChildViewById(rootView, id);
      if (flWebContainer == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; any other root type throws ClassCastException.
      return new ActivityBrowserContainerVerticalBinding((LinearLayout) rootView,
          binding_browserContainerVerticalToolbar, edgeToEdgeBottomHolder, flWebContainer);
    }
    // The resource name is resolved only on this failure path, so a successful bind never looks up
    // names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
