/*
 * Binds the views of the browser_loading_error_view layout to typed fields, following the same
 * inflate-then-bind path as the browser fragment binding. bind finds five child views by id,
 * reuses the root as a sixth, and fails on the first missing id with a NullPointerException naming
 * it.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class BrowserLoadingErrorViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView browserLoadingErrorBtn;

  @NonNull
  public final ImageView browserLoadingErrorImg;

  @NonNull
  public final RelativeLayout browserLoadingErrorLayout;

  @NonNull
  public final TextView browserLoadingErrorText;

  @NonNull
  public final ImageView errorBackImgview;

  /**
   * Typed as plain View, so whatever kind of view carries view_center in the layout is accepted
   * without a cast.
   */
  @NonNull
  public final View viewCenter;

  private BrowserLoadingErrorViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView browserLoadingErrorBtn, @NonNull ImageView browserLoadingErrorImg,
      @NonNull RelativeLayout browserLoadingErrorLayout, @NonNull TextView browserLoadingErrorText,
      @NonNull ImageView errorBackImgview, @NonNull View viewCenter) {
    this.rootView = rootView;
    this.browserLoadingErrorBtn = browserLoadingErrorBtn;
    this.browserLoadingErrorImg = browserLoadingErrorImg;
    this.browserLoadingErrorLayout = browserLoadingErrorLayout;
    this.browserLoadingErrorText = browserLoadingErrorText;
    this.errorBackImgview = errorBackImgview;
    this.viewCenter = viewCenter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowserLoadingErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowserLoadingErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left off in the inflater and done afterwards, so root is always the layout's
    // own root that bind expects; a true attachToParent with a null parent throws in addView.
    View root = inflater.inflate(R.layout.browser_loading_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowserLoadingErrorViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so a null result breaks out with id naming the missing view;
    // lookups run in the order written and only the first missing one is reported.
    missingId: {
      id = R.id.browser_loading_error_btn;
      TextView browserLoadingErrorBtn = ViewBindings.findChildViewById(rootView, id);
      if (browserLoadingErrorBtn == null) {
        break missingId;
      }

      id = R.id.browser_loading_error_img;
      ImageView browserLoadingErrorImg = ViewBindings.findChildViewById(rootView, id);
      if (browserLoadingErrorImg == null) {
        break missingId;
      }

      // No lookup here: the root itself serves as this view, so it can never be missing and this
      // field refers to the same object as rootView; a root that is not a RelativeLayout throws
      // ClassCastException at this cast.
      RelativeLayout browserLoadingErrorLayout = (RelativeLayout) rootView;

      id = R.id.browser_loading_error_text;
      TextView browserLoadingErrorText = ViewBindings.findChildViewById(rootView, id);
      if (browserLoadingErrorText == null) {
        break missingId;
      }

      id = R.id.error_back_imgview;
      ImageView errorBackImgview = ViewBindings.findChildViewById(rootView, id);
      if (errorBackImgview == null) {
        break missingId;
      }

      id = R.id.view_center;
      View viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed, so every argument is non-null.
      return new BrowserLoadingErrorViewBinding((RelativeLayout) rootView, browserLoadingErrorBtn,
          browserLoadingErrorImg, browserLoadingErrorLayout, browserLoadingErrorText,
          errorBackImgview, viewCenter);
    }
    // Only a break reaches this line; for example a missing error_back_imgview leaves id at that
    // value and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
