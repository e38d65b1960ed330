/*
 * Host of one IWebView. It opens pages or new windows and closes itself, and it exposes its
 * activity, fragment and helpers. It reports URL, title and window count, answers checks on
 * blocked URLs and allowed schemes, and holds title, loading, toolbar and timestamp state.
 */
package com.ralbetec.android.browser.core.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ralbetec.android.browser.core.IWebView;
import com.ralbetec.android.browser.core.WebChromeClientProxy;
import com.ralbetec.android.browser.core.ifs.IBrowserDepthInteraction;
import com.ralbetec.android.protocollibrary.header.IBrowserTransform;

public interface   IWebViewContainer {

  void openNewWindow(String cid, String url);

  /**
   * Takes the URL first and the id second, the reverse of openNewWindow.
   */
  void openPage(String url, String cid);

  void closeContainer();

  void setToolbarVisible(boolean needShowToolbar);

  Activity getActivity();

  Context getContext();

  IWebView getWebView();

  IBrowserTransform getBrowserTransform();

  Fragment getFragment();

  IBrowserDepthInteraction getDepthInteraction();

  String getUrl();

  String getTitle();

  int getWindowCount();

  long getTimestamp();

  boolean isNightMode();

  void setTimestamp(long timestamp);

  boolean isUrlBlocked(String url);

  WebChromeClientProxy getWebChromeClientProxy();

  Intent createIntent(String key, String value);

  boolean isSchemeAllowed(String scheme);

  void setTitle(String title);

  void setLoading(boolean isLoading);

}
