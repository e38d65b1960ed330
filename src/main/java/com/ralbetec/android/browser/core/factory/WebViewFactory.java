/*
 * Contract: init prepares the factory, and create builds an IWebView for a context.
 */
package com.ralbetec.android.browser.core.factory;

import android.content.Context;

import com.ralbetec.android.browser.core.IWebView;

public interface WebViewFactory {

    void init();

    IWebView create(Context context);
}
