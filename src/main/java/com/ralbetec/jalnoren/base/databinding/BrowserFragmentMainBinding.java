/*
 * Binds the views of the browser_fragment_main layout to typed fields so callers reach them
 * without their own lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or hands an already inflated root straight to bind. bind looks
 * up each of the twenty required child views by id in a fixed order and builds the binding only
 * when every one is found. The first missing id ends the lookup with a NullPointerException naming
 * it.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;

public final class BrowserFragmentMainBinding implements ViewBinding {
  /**
   * The layout's root, kept private and exposed only through getRoot; it is the same object that
   * was passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is a view found by id under the root; all are final and set once by
   * the constructor, so none can be swapped after binding.
   */
  @NonNull
  public final LinearLayout browserFontsizeChangeContentLayout;

  @NonNull
  public final RelativeLayout browserFontsizeChangeLayout;

  @NonNull
  public final LinearLayout browserFragmentMainContent;

  @NonNull
  public final ImageView browserMoreMenuColorbg;

  @NonNull
  public final RelativeLayout browserMoreMenuContentLayout;

  @NonNull
  public final RelativeLayout browserMoreMenuLayout;

  @NonNull
  public final RelativeLayout browserToolbarLayout;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final RecyclerView moreMenuOperateRecyclerview;

  @NonNull
  public final RecyclerView moreMenuShareRecyclerview;

  @NonNull
  public final TextView moreMenuTitle;

  @NonNull
  public final RelativeLayout toolbarBack;

  @NonNull
  public final ImageView toolbarBackImgview;

  @NonNull
  public final TextView toolbarBackTextview;

  @NonNull
  public final RelativeLayout toolbarClose;

  @NonNull
  public final ImageView toolbarCloseImgview;

  @NonNull
  public final RelativeLayout toolbarMore;

  @NonNull
  public final ImageView toolbarMoreImgview;

  @NonNull
  public final TextView toolbarMoreTextview;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so bind is the only way in; it stores the references as given and checks nothing,
   * since bind has already rejected any missing view.
   */
  private BrowserFragmentMainBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout browserFontsizeChangeContentLayout,
      @NonNull RelativeLayout browserFontsizeChangeLayout,
      @NonNull LinearLayout browserFragmentMainContent, @NonNull ImageView browserMoreMenuColorbg,
      @NonNull RelativeLayout browserMoreMenuContentLayout,
      @NonNull RelativeLayout browserMoreMenuLayout,
      @NonNull RelativeLayout browserToolbarLayout, @NonNull FrameLayout flContainer,
      @NonNull RecyclerView moreMenuOperateRecyclerview,
      @NonNull RecyclerView moreMenuShareRecyclerview, @NonNull TextView moreMenuTitle,
      @NonNull RelativeLayout toolbarBack, @NonNull ImageView toolbarBackImgview,
      @NonNull TextView toolbarBackTextview, @NonNull RelativeLayout toolbarClose,
      @NonNull ImageView toolbarCloseImgview, @NonNull RelativeLayout toolbarMore,
      @NonNull ImageView toolbarMoreImgview, @NonNull TextView toolbarMoreTextview,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.browserFontsizeChangeContentLayout = browserFontsizeChangeContentLayout;
    this.browserFontsizeChangeLayout = browserFontsizeChangeLayout;
    this.browserFragmentMainContent = browserFragmentMainContent;
    this.browserMoreMenuColorbg = browserMoreMenuColorbg;
    this.browserMoreMenuContentLayout = browserMoreMenuContentLayout;
    this.browserMoreMenuLayout = browserMoreMenuLayout;
    this.browserToolbarLayout = browserToolbarLayout;
    this.flContainer = flContainer;
    this.moreMenuOperateRecyclerview = moreMenuOperateRecyclerview;
    this.moreMenuShareRecyclerview = moreMenuShareRecyclerview;
    this.moreMenuTitle = moreMenuTitle;
    this.toolbarBack = toolbarBack;
    this.toolbarBackImgview = toolbarBackImgview;
    this.toolbarBackTextview = toolbarBackTextview;
    this.toolbarClose = toolbarClose;
    this.toolbarCloseImgview = toolbarCloseImgview;
    this.toolbarMore = toolbarMore;
    this.toolbarMoreImgview = toolbarMoreImgview;
    this.toolbarMoreTextview = toolbarMoreTextview;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Returns the stored root, the top of the tree that every other field lies under.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent and
   * the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static BrowserFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowserFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // always left off here and done by hand below, so root is the layout's own root and not the
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.browser_fragment_main, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so an inflated layout that lacks any required id fails here
    // as well.
    return bind(root);
  }

  /**
   * Requires rootView to be a RelativeLayout holding every required id below it; otherwise it
   * throws instead of returning a partial binding.
   */
  @NonNull
  public static BrowserFragmentMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id it is about to look up before searching, so when a lookup returns
    // null the break leaves the block with id still naming that view. Lookups run in the order
    // written, so only the first missing view is reported: if toolbar_back and toolbar_title are
    // both absent, the eleven earlier lookups succeed, toolbar_back fails, and the error names
    // toolbar_back.
    missingId: {
      id = R.id.browser_fontsize_change_content_layout;
      LinearLayout browserFontsizeChangeContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (browserFontsizeChangeContentLayout == null) {
        break missingId;
      }

      id = R.id.browser_fontsize_change_layout;
      RelativeLayout browserFontsizeChangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (browserFontsizeChangeLayout == null) {
        break missingId;
      }

      id = R.id.browser_fragment_main_content;
      LinearLayout browserFragmentMainContent = ViewBindings.findChildViewById(rootView, id);
      if (browserFragmentMainContent == null) {
        break missingId;
      }

      id = R.id.browser_more_menu_colorbg;
      ImageView browserMoreMenuColorbg = ViewBindings.findChildViewById(rootView, id);
      if (browserMoreMenuColorbg == null) {
        break missingId;
      }

      id = R.id.browser_more_menu_content_layout;
      RelativeLayout browserMoreMenuContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (browserMoreMenuContentLayout == null) {
        break missingId;
      }

      id = R.id.browser_more_menu_layout;
      RelativeLayout browserMoreMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (browserMoreMenuLayout == null) {
        break missingId;
      }

      id = R.id.browser_toolbar_layout;
      RelativeLayout browserToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (browserToolbarLayout == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.more_menu_operate_recyclerview;
      RecyclerView moreMenuOperateRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuOperateRecyclerview == null) {
        break missingId;
      }

      id = R.id.more_menu_share_recyclerview;
      RecyclerView moreMenuShareRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuShareRecyclerview == null) {
        break missingId;
      }

      id = R.id.more_menu_title;
      TextView moreMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      RelativeLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_back_imgview;
      ImageView toolbarBackImgview = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackImgview == null) {
        break missingId;
      }

      id = R.id.toolbar_back_textview;
      TextView toolbarBackTextview = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackTextview == null) {
        break missingId;
      }

      id = R.id.toolbar_close;
      RelativeLayout toolbarClose = ViewBindings.findChildViewById(rootView, id);
      if (toolbarClose == null) {
        break missingId;
      }

      id = R.id.toolbar_close_imgview;
      ImageView toolbarCloseImgview = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCloseImgview == null) {
        break missingId;
      }

      id = R.id.toolbar_more;
      RelativeLayout toolbarMore = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMore == null) {
        break missingId;
      }

      id = R.id.toolbar_more_imgview;
      ImageView toolbarMoreImgview = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMoreImgview == null) {
        break missingId;
      }

      id = R.id.toolbar_more_textview;
      TextView toolbarMoreTextview = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMoreTextview == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new BrowserFragmentMainBinding((RelativeLayout) rootView,
          browserFontsizeChangeContentLayout, browserFontsizeChangeLayout, browserFragmentMainContent,
          browserMoreMenuColorbg, browserMoreMenuContentLayout, browserMoreMenuLayout,
          browserToolbarLayout, flContainer, moreMenuOperateRecyclerview,
          moreMenuShareRecyclerview, moreMenuTitle, toolbarBack, toolbarBackImgview,
          toolbarBackTextview, toolbarClose, toolbarCloseImgview, toolbarMore, toolbarMoreImgview,
          toolbarMoreTextview, toolbarTitle);
    }
    // Reached only through a break, so id holds the missing view's id; getResourceName turns it
    // into a full name of the form package:id/toolbar_back for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
