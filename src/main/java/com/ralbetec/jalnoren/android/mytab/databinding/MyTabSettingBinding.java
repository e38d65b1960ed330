/*
 * Binds the views of the my_tab_setting layout into one object whose fields are final references
 * to them. Callers either hand an inflater to inflate, which builds the layout and passes its root
 * to bind, or call bind directly on a root view they already hold. bind looks up each required
 * child by resource id in a fixed order and turns the toolbar child into its own
 * CommonTitleBarBinding. Only if every lookup succeeds does it call the private constructor. A
 * missing child ends binding with a NullPointerException that names the first absent id, so no
 * caller ever gets a partly filled binding.
 */
package com.ralbetec.jalnoren.android.mytab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.base.databinding.CommonTitleBarBinding;
import com.ralbetec.jalnoren.base.widget.LineItemTextView;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class MyTabSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LineItemTextView liv4gDownloading;

  @NonNull
  public final LineItemTextView liv4gPlaying;

  @NonNull
  public final LineItemTextView livCacheWhilePlaying;

  @NonNull
  public final LineItemTextView livConsentRevocation;

  @NonNull
  public final LineItemTextView livContactUs;

  @NonNull
  public final LineItemTextView livCopyright;

  @NonNull
  public final LineItemTextView livFaq;

  @NonNull
  public final LineItemTextView livFeedback;

  @NonNull
  public final LineItemTextView livLanguage;

  @NonNull
  public final LineItemTextView livLiteappTime;

  @NonNull
  public final LineItemTextView livPermission;

  @NonNull
  public final LineItemTextView livPrivacy;

  @NonNull
  public final LineItemTextView livUeTool;

  @NonNull
  public final LineItemTextView livUserAgreement;

  @NonNull
  public final LineItemTextView livVersion;

  @NonNull
  public final LineItemTextView livVoice;

  @NonNull
  public final LineItemTextView livWatchTime;

  @NonNull
  public final LinearLayout llDebug;

  @NonNull
  public final ImageView myTabSettingIvClearCache;

  @NonNull
  public final SmartRefreshLayout myTabSettingRefreshLayout;

  @NonNull
  public final RelativeLayout myTabSettingRlClearCache;

  /**
   * Unlike the other fields this is a nested binding rather than a View, so the toolbar's own
   * children are reached through its fields and its root through its getRoot.
   */
  @NonNull
  public final CommonTitleBarBinding myTabSettingToolbar;

  @NonNull
  public final FixHeightTextView myTabSettingTvClearCache;

  @NonNull
  public final FixHeightTextView myTabSettingTvClearCacheTitle;

  /**
   * Private so that bind is the only way to build an instance, which guarantees every argument has
   * already passed its null check before it is stored.
   */
  private MyTabSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull LineItemTextView liv4gDownloading, @NonNull LineItemTextView liv4gPlaying,
      @NonNull LineItemTextView livCacheWhilePlaying,
      @NonNull LineItemTextView livConsentRevocation, @NonNull LineItemTextView livContactUs,
      @NonNull LineItemTextView livCopyright, @NonNull LineItemTextView livFaq,
      @NonNull LineItemTextView livFeedback, @NonNull LineItemTextView livLanguage,
      @NonNull LineItemTextView livLiteappTime, @NonNull LineItemTextView livPermission,
      @NonNull LineItemTextView livPrivacy, @NonNull LineItemTextView livUeTool,
      @NonNull LineItemTextView livUserAgreement, @NonNull LineItemTextView livVersion,
      @NonNull LineItemTextView livVoice, @NonNull LineItemTextView livWatchTime,
      @NonNull LinearLayout llDebug, @NonNull ImageView myTabSettingIvClearCache,
      @NonNull SmartRefreshLayout myTabSettingRefreshLayout,
      @NonNull RelativeLayout myTabSettingRlClearCache,
      @NonNull CommonTitleBarBinding myTabSettingToolbar,
      @NonNull FixHeightTextView myTabSettingTvClearCache,
      @NonNull FixHeightTextView myTabSettingTvClearCacheTitle) {
    this.rootView = rootView;
    this.liv4gDownloading = liv4gDownloading;
    this.liv4gPlaying = liv4gPlaying;
    this.livCacheWhilePlaying = livCacheWhilePlaying;
    this.livConsentRevocation = livConsentRevocation;
    this.livContactUs = livContactUs;
    this.livCopyright = livCopyright;
    this.livFaq = livFaq;
    this.livFeedback = livFeedback;
    this.livLanguage = livLanguage;
    this.livLiteappTime = livLiteappTime;
    this.livPermission = livPermission;
    this.livPrivacy = livPrivacy;
    this.livUeTool = livUeTool;
    this.livUserAgreement = livUserAgreement;
    this.livVersion = livVersion;
    this.livVoice = livVoice;
    this.livWatchTime = livWatchTime;
    this.llDebug = llDebug;
    this.myTabSettingIvClearCache = myTabSettingIvClearCache;
    this.myTabSettingRefreshLayout = myTabSettingRefreshLayout;
    this.myTabSettingRlClearCache = myTabSettingRlClearCache;
    this.myTabSettingToolbar = myTabSettingToolbar;
    this.myTabSettingTvClearCache = myTabSettingTvClearCache;
    this.myTabSettingTvClearCacheTitle = myTabSettingTvClearCacheTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the stored reference, so repeated calls give the same RelativeLayout that bind
    // received.
    return rootView;
  }

  @NonNull
  public static MyTabSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root is not attached to anything, and LayoutInflater does
    // not resolve the root's XML layout parameters against a parent; the caller must add the view
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyTabSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true, because
    // LayoutInflater returns the parent instead of the layout root when it attaches; bind must
    // receive the layout's own root.
    View root = inflater.inflate(R.layout.my_tab_setting, parent, false);
    if (attachToParent) {
      // Attaching is done by hand here. Passing attachToParent true with a null parent fails at
      // this call, so callers that attach must supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTabSettingBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // Each lookup sets id before searching, and a null result breaks out of this labeled block.
    // The success path returns from inside the block, so the code after it runs only on failure.
    // For example, if liv_faq is absent, the first six lookups succeed, id is left at
    // R.id.liv_faq, and the message names that view. Later missing views are not reported, because
    // searching stops at the first gap.
    missingId: {
      id = R.id.liv_4g_downloading;
      // findChildViewById returns null when no view with this id is found, which triggers the
      // break. A view that is found but has another type fails the implicit cast on assignment
      // with a ClassCastException instead of the missing-view error.
      LineItemTextView liv4gDownloading = ViewBindings.findChildViewById(rootView, id);
      if (liv4gDownloading == null) {
        break missingId;
      }

      id = R.id.liv_4g_playing;
      LineItemTextView liv4gPlaying = ViewBindings.findChildViewById(rootView, id);
      if (liv4gPlaying == null) {
        break missingId;
      }

      id = R.id.liv_cache_while_playing;
      LineItemTextView livCacheWhilePlaying = ViewBindings.findChildViewById(rootView, id);
      if (livCacheWhilePlaying == null) {
        break missingId;
      }

      id = R.id.liv_consent_revocation;
      LineItemTextView livConsentRevocation = ViewBindings.findChildViewById(rootView, id);
      if (livConsentRevocation == null) {
        break missingId;
      }

      id = R.id.liv_contact_us;
      LineItemTextView livContactUs = ViewBindings.findChildViewById(rootView, id);
      if (livContactUs == null) {
        break missingId;
      }

      id = R.id.liv_copyright;
      LineItemTextView livCopyright = ViewBindings.findChildViewById(rootView, id);
      if (livCopyright == null) {
        break missingId;
      }

      id = R.id.liv_faq;
      LineItemTextView livFaq = ViewBindings.findChildViewById(rootView, id);
      if (livFaq == null) {
        break missingId;
      }

      id = R.id.liv_feedback;
      LineItemTextView livFeedback = ViewBindings.findChildViewById(rootView, id);
      if (livFeedback == null) {
        break missingId;
      }

      id = R.id.liv_language;
      LineItemTextView livLanguage = ViewBindings.findChildViewById(rootView, id);
      if (livLanguage == null) {
        break missingId;
      }

      id = R.id.liv_liteapp_time;
      LineItemTextView livLiteappTime = ViewBindings.findChildViewById(rootView, id);
      if (livLiteappTime == null) {
        break missingId;
      }

      id = R.id.liv_permission;
      LineItemTextView livPermission = ViewBindings.findChildViewById(rootView, id);
      if (livPermission == null) {
        break missingId;
      }

      id = R.id.liv_privacy;
      LineItemTextView livPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (livPrivacy == null) {
        break missingId;
      }

      id = R.id.liv_ue_tool;
      LineItemTextView livUeTool = ViewBindings.findChildViewById(rootView, id);
      if (livUeTool == null) {
        break missingId;
      }

      id = R.id.liv_user_agreement;
      LineItemTextView livUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (livUserAgreement == null) {
        break missingId;
      }

      id = R.id.liv_version;
      LineItemTextView livVersion = ViewBindings.findChildViewById(rootView, id);
      if (livVersion == null) {
        break missingId;
      }

      id = R.id.liv_voice;
      LineItemTextView livVoice = ViewBindings.findChildViewById(rootView, id);
      if (livVoice == null) {
        break missingId;
      }

      id = R.id.liv_watch_time;
      LineItemTextView livWatchTime = ViewBindings.findChildViewById(rootView, id);
      if (livWatchTime == null) {
        break missingId;
      }

      id = R.id.ll_debug;
      // The debug section is required like every other child: the layout must contain ll_debug
      // even when the section is not shown, or binding fails here.
      LinearLayout llDebug = ViewBindings.findChildViewById(rootView, id);
      if (llDebug == null) {
        break missingId;
      }

      id = R.id.my_tab_setting_iv_clear_cache;
      ImageView myTabSettingIvClearCache = ViewBindings.findChildViewById(rootView, id);
      if (myTabSettingIvClearCache == null) {
        break missingId;
      }

      id = R.id.my_tab_setting_refreshLayout;
      // Typed as SmartRefreshLayout, so the layout must declare this id on that exact class or a
      // subclass, or the assignment cast fails.
      SmartRefreshLayout myTabSettingRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (myTabSettingRefreshLayout == null) {
        break missingId;
      }

      id = R.id.my_tab_setting_rl_clear_cache;
      RelativeLayout myTabSettingRlClearCache = ViewBindings.findChildViewById(rootView, id);
      if (myTabSettingRlClearCache == null) {
        break missingId;
      }

      id = R.id.my_tab_setting_toolbar;
      // Fetched as a plain View because only its id is checked here; its type and its children are
      // handled by the nested binding on the next step.
      View myTabSettingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myTabSettingToolbar == null) {
        break missingId;
      }
      // The toolbar's children are bound by CommonTitleBarBinding.bind before the last two lookups
      // run, so anything that binding rejects stops this method before the clear-cache text views
      // are checked.
      CommonTitleBarBinding binding_myTabSettingToolbar = CommonTitleBarBinding.bind(myTabSettingToolbar);

      id = R.id.my_tab_setting_tv_clear_cache;
      FixHeightTextView myTabSettingTvClearCache = ViewBindings.findChildViewById(rootView, id);
      if (myTabSettingTvClearCache == null) {
        break missingId;
      }

      id = R.id.my_tab_setting_tv_clear_cache_title;
      FixHeightTextView myTabSettingTvClearCacheTitle = ViewBindings.findChildViewById(rootView, id);
      if (myTabSettingTvClearCacheTitle == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after every lookup has succeeded, so a root of
      // another type fails here with a ClassCastException rather than with the missing-view
      // message.
      return new MyTabSettingBinding((RelativeLayout) rootView, liv4gDownloading, liv4gPlaying,
          livCacheWhilePlaying, livConsentRevocation, livContactUs, livCopyright, livFaq,
          livFeedback, livLanguage, livLiteappTime, livPermission, livPrivacy, livUeTool,
          livUserAgreement, livVersion, livVoice, livWatchTime, llDebug, myTabSettingIvClearCache,
          myTabSettingRefreshLayout, myTabSettingRlClearCache, binding_myTabSettingToolbar,
          myTabSettingTvClearCache, myTabSettingTvClearCacheTitle);
    }
    // Converts the numeric id left by the failed lookup into its full resource name, so the
    // exception text identifies the view by its layout id rather than by a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so callers never need a null check on the result of bind
    // or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
