/*
 * Gives typed access to the views of the about-us screen layout. inflate builds the view tree from
 * R.layout.my_tab_activity_about_us and hands its root to bind, which finds each required child by
 * id and stores it in a final field. bind can also be called directly on a tree inflated
 * elsewhere. Callers reach the tree through getRoot and the public fields, and the title bar is
 * wrapped in its own CommonTitleBarBinding. Binding fails with a NullPointerException if any
 * listed id is absent.
 */
package com.ralbetec.jalnoren.android.mytab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.base.databinding.CommonTitleBarBinding;

public final class MyTabActivityAboutUsBinding implements ViewBinding {
  /**
   * Root of the tree: the view passed to bind, cast to ConstraintLayout, and returned unchanged by
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a view but the binding built on the view found at fl_toolbar, so the title bar's own views
   * are reached through this object.
   */
  @NonNull
  public final CommonTitleBarBinding flToolbar;

  @NonNull
  public final ImageView myTabIvLogo;

  @NonNull
  public final LinearLayout myTabLlVersion;

  @NonNull
  public final RelativeLayout myTabRlComment;

  @NonNull
  public final RelativeLayout myTabRlContact;

  @NonNull
  public final RelativeLayout myTabRlCopyright;

  @NonNull
  public final RelativeLayout myTabRlUetool;

  @NonNull
  public final RelativeLayout myTabRlUserProtocol;

  @NonNull
  public final TextView myTabTvVersion;

  /**
   * Private, so bind is the only way to get an instance, and every field is non-null once one
   * exists.
   */
  private MyTabActivityAboutUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBarBinding flToolbar, @NonNull ImageView myTabIvLogo,
      @NonNull LinearLayout myTabLlVersion, @NonNull RelativeLayout myTabRlComment,
      @NonNull RelativeLayout myTabRlContact, @NonNull RelativeLayout myTabRlCopyright,
      @NonNull RelativeLayout myTabRlUetool, @NonNull RelativeLayout myTabRlUserProtocol,
      @NonNull TextView myTabTvVersion) {
    this.rootView = rootView;
    this.flToolbar = flToolbar;
    this.myTabIvLogo = myTabIvLogo;
    this.myTabLlVersion = myTabLlVersion;
    this.myTabRlComment = myTabRlComment;
    this.myTabRlContact = myTabRlContact;
    this.myTabRlCopyright = myTabRlCopyright;
    this.myTabRlUetool = myTabRlUetool;
    this.myTabRlUserProtocol = myTabRlUserProtocol;
    this.myTabTvVersion = myTabTvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyTabActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the root with addView only when attachToParent is true, so
   * bind receives the same root either way; the one-argument overload passes a null parent and
   * false.
   */
  @NonNull
  public static MyTabActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_tab_activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTabActivityAboutUsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    missingId: {
      id = R.id.fl_toolbar;
      // findChildViewById searches the views below rootView and returns null rather than throwing
      // when the id is absent; every lookup below repeats this check-and-break step.
      View flToolbar = ViewBindings.findChildViewById(rootView, id);
      if (flToolbar == null) {
        break missingId;
      }
      // The toolbar view becomes the root of a nested binding, which makes its own required-view
      // checks on that subtree.
      CommonTitleBarBinding binding_flToolbar = CommonTitleBarBinding.bind(flToolbar);

      id = R.id.my_tab_iv_logo;
      ImageView myTabIvLogo = ViewBindings.findChildViewById(rootView, id);
      if (myTabIvLogo == null) {
        break missingId;
      }

      id = R.id.my_tab_ll_version;
      LinearLayout myTabLlVersion = ViewBindings.findChildViewById(rootView, id);
      if (myTabLlVersion == null) {
        break missingId;
      }

      id = R.id.my_tab_rl_comment;
      RelativeLayout myTabRlComment = ViewBindings.findChildViewById(rootView, id);
      if (myTabRlComment == null) {
        break missingId;
      }

      id = R.id.my_tab_rl_contact;
      RelativeLayout myTabRlContact = ViewBindings.findChildViewById(rootView, id);
      if (myTabRlContact == null) {
        break missingId;
      }

      id = R.id.my_tab_rl_copyright;
      RelativeLayout myTabRlCopyright = ViewBindings.findChildViewById(rootView, id);
      if (myTabRlCopyright == null) {
        break missingId;
      }

      id = R.id.my_tab_rl_uetool;
      RelativeLayout myTabRlUetool = ViewBindings.findChildViewById(rootView, id);
      if (myTabRlUetool == null) {
        break missingId;
      }

      id = R.id.my_tab_rl_user_protocol;
      RelativeLayout myTabRlUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (myTabRlUserProtocol == null) {
        break missingId;
      }

      id = R.id.my_tab_tv_version;
      TextView myTabTvVersion = ViewBindings.findChildViewById(rootView, id);
      if (myTabTvVersion == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast throws ClassCastException if rootView
      // is not a ConstraintLayout.
      return new MyTabActivityAboutUsBinding((ConstraintLayout) rootView, binding_flToolbar,
          myTabIvLogo, myTabLlVersion, myTabRlComment, myTabRlContact, myTabRlCopyright,
          myTabRlUetool, myTabRlUserProtocol, myTabTvVersion);
    }
    // Lookups run in field order and stop at the first failure, so only one id is reported. For
    // example, if my_tab_iv_logo is absent, id still holds R.id.my_tab_iv_logo, and
    // getResourceName turns it into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
