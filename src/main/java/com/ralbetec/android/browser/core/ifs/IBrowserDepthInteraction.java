/*
 * Hooks that a browser host implements to vet fragments, intercept URL loads, and receive status,
 * lifecycle, call-result and page-load timing events.
 */
package com.ralbetec.android.browser.core.ifs;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.ralbetec.android.browser.core.IWebView;

public interface IBrowserDepthInteraction {

  boolean isFragmentSupported(Fragment webViewFragment);

  boolean onUrlLoading(IWebView webView, String newUrl);

  void onStatusChanged(int loadedState);

  void onLifecycleEvent(Lifecycle.Event eventType);

  void onCall(Object caller, Object type, Object result);

  void onEvent(Object webView, String url, long loadCost);

}
