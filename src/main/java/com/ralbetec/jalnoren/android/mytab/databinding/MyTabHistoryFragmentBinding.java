/*
 * Binds the my_tab_history_fragment layout, a LinearLayout root containing a logo image, a tab
 * layout and a view pager. inflate builds the views and bind resolves the three children by id. If
 * any child is absent, bind throws with that view's name rather than returning a partly filled
 * binding.
 */
package com.ralbetec.jalnoren.android.mytab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.base.widget.fix.FixViewPager;
import com.ralbetec.jalnoren.base.widget.tab.AverageStyleTabLayout;

public final class MyTabHistoryFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final AverageStyleTabLayout tabLayout;

  @NonNull
  public final FixViewPager viewPager;

  private MyTabHistoryFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLogo,
      @NonNull AverageStyleTabLayout tabLayout, @NonNull FixViewPager viewPager) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyTabHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyTabHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater uses parent only for layout params. Attaching is done below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.my_tab_history_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTabHistoryFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup so the break path reports the right view. With iv_logo
    // and tab_layout present but view_pager absent, the message names view_pager.
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      AverageStyleTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      FixViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise ClassCastException is
      // thrown instead of the missing-view error.
      return new MyTabHistoryFragmentBinding((LinearLayout) rootView, ivLogo, tabLayout, viewPager);
    }
    // Reached only after a break, when id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
