/*
 * Binds the my_tab_language_header layout, a FrameLayout root holding one tips TextView. inflate
 * builds the view and passes it to bind. bind finds the TextView by id and wraps it together with
 * the root, or throws a NullPointerException naming that id.
 */
package com.ralbetec.jalnoren.android.mytab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.mytab.R;

public final class MyTabLanguageHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView recommendNewfunTvTips;

  private MyTabLanguageHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView recommendNewfunTvTips) {
    this.rootView = rootView;
    this.recommendNewfunTvTips = recommendNewfunTvTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyTabLanguageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyTabLanguageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a non-null parent only supplies layout parameters. With
    // attachToParent true, the root is then added by hand, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.my_tab_language_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTabLanguageHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recommend_newfun_tv_tips;
      TextView recommendNewfunTvTips = ViewBindings.findChildViewById(rootView, id);
      if (recommendNewfunTvTips == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout. Otherwise ClassCastException is
      // thrown here, after the tips view has already been found.
      return new MyTabLanguageHeaderBinding((FrameLayout) rootView, recommendNewfunTvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
