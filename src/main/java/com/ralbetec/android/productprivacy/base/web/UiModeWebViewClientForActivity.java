/*
 * Sets document.body.style from ProductPrivacy after every page finishes, using the version string
 * in night mode and the channel string in day mode; an undefined night mode or an empty string
 * injects nothing.
 */
package com.ralbetec.android.productprivacy.base.web;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralbetec.android.productprivacy.base.ProductPrivacy;

public class UiModeWebViewClientForActivity extends WebViewClient {
    public UiModeWebViewClientForActivity() {
    }

    public static void applyUiModeStyle(WebView webView) {
        String styleText = "";
        if (webView.getResources() != null && webView.getResources().getConfiguration() != null) {
            int currentNightMode = webView.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            if (Configuration.UI_MODE_NIGHT_YES == currentNightMode) {
                styleText = ProductPrivacy.getInstance().getVersion();
            } else if (Configuration.UI_MODE_NIGHT_NO == currentNightMode) {
                styleText = ProductPrivacy.getInstance().getChannel();
            }
        }

        if (!TextUtils.isEmpty(styleText)) {
            // The text is placed inside a single-quoted JavaScript string, and the javascript: URL
            // runs in the loaded page only when JavaScript is enabled.
            String javascript = "javascript:(function(){document.body.style = '" + styleText + "'})();";
            webView.loadUrl(javascript);
        }

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        applyUiModeStyle(view);
    }
}
