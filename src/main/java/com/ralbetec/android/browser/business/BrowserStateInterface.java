/*
 * Exposes a single JavaScript callback that reloads the fragment's web view through its loader,
 * passing isHeader on, and then turns scrolling back on.
 */
package com.ralbetec.android.browser.business;

import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.ralbetec.android.base.util.L;

/**
 *  浏览器内核的状态消息回调
 */

@Keep
public class BrowserStateInterface {
    private WebViewFragment superWebX5IFragment;

    public BrowserStateInterface(WebViewFragment superWebX5IFragment) {
        this.superWebX5IFragment = superWebX5IFragment;
    }

    @JavascriptInterface
    public void stateMessage(boolean isHeader) {
        L.debug("===" + "SuperWebFragment" + "===" + "默认刷新:isHeader = " + isHeader);
        // Scrolling is enabled right after the reload call, whatever the value of isHeader.
        superWebX5IFragment.getWebView().getLoader().reloadUrl(isHeader);
        superWebX5IFragment.getWebView().setScrollEnabled(true);
    }
}
