/*
 * Binds the WebView activity layout. inflate builds the view tree from main_activity_webview, and
 * bind finds the progress bar and the web view by ID, throwing if either is absent. The result
 * keeps the RelativeLayout root and exposes both children as final fields.
 */
package com.ralbetec.jalnoren.android.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.overseas.superjojo.R;

public final class MainActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar mainPbState;

  @NonNull
  public final WebView mainWebview;

  private MainActivityWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar mainPbState, @NonNull WebView mainWebview) {
    this.rootView = rootView;
    this.mainPbState = mainPbState;
    this.mainWebview = mainWebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater make layout params from the parent without
    // adding the view; attaching is done separately below.
    View root = inflater.inflate(R.layout.main_activity_webview, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true, otherwise it throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityWebviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each id is set before its lookup, so after a break id still names the first view not found,
    // and the message below reports it.
    missingId: {
      id = R.id.main_pb_state;
      ProgressBar mainPbState = ViewBindings.findChildViewById(rootView, id);
      if (mainPbState == null) {
        break missingId;
      }

      id = R.id.main_webview;
      WebView mainWebview = ViewBindings.findChildViewById(rootView, id);
      if (mainWebview == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout, or this cast throws ClassCastException.
      return new MainActivityWebviewBinding((RelativeLayout) rootView, mainPbState, mainWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
