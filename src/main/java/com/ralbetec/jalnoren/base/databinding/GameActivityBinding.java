/*
 * Wraps the game_activity layout, whose root FrameLayout holds four container views found by ID.
 * Both inflate overloads hand a detached tree to bind. bind looks up the containers in a fixed
 * order and throws, naming the first absent ID. The root is exposed twice, through getRoot and as
 * gameActivityRootLayout.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class GameActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final FrameLayout gameActivityRootLayout;

  @NonNull
  public final RelativeLayout gameContainer;

  @NonNull
  public final FrameLayout loadingViewContainer;

  @NonNull
  public final FrameLayout titleContainer;

  private GameActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull FrameLayout gameActivityRootLayout,
      @NonNull RelativeLayout gameContainer, @NonNull FrameLayout loadingViewContainer,
      @NonNull FrameLayout titleContainer) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.gameActivityRootLayout = gameActivityRootLayout;
    this.gameContainer = gameContainer;
    this.loadingViewContainer = loadingViewContainer;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachment happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.game_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      // No lookup and no break here, because this field is the root itself; the cast throws
      // ClassCastException if the root is not a FrameLayout.
      FrameLayout gameActivityRootLayout = (FrameLayout) rootView;

      id = R.id.game_container;
      RelativeLayout gameContainer = ViewBindings.findChildViewById(rootView, id);
      if (gameContainer == null) {
        break missingId;
      }

      id = R.id.loading_view_container;
      FrameLayout loadingViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingViewContainer == null) {
        break missingId;
      }

      id = R.id.title_container;
      FrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // Reached only once all four child lookups succeed; rootView is passed twice, as the root
      // and as gameActivityRootLayout.
      return new GameActivityBinding((FrameLayout) rootView, adViewContainer,
          gameActivityRootLayout, gameContainer, loadingViewContainer, titleContainer);
    }
    // id holds the ID of the lookup that failed, for example title_container when only that
    // container is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
