/*
 * Styles the page body by UI mode after each page finishes, or when called directly. It masks
 * uiMode with 48 and takes the product name for 32 or the product id for 16. It then sets
 * document.body.style to that text through a javascript: URL; any other value, or empty text,
 * injects nothing.
 */
package com.ralbetec.android.productprivacy.base.web;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralbetec.android.productprivacy.base.ProductPrivacy;

public class UiModeWebViewClient extends WebViewClient {
  public UiModeWebViewClient() {
  }

  public static void applyUiModeStyle(WebView webView) {
    String styleText = "";
    if (webView.getResources() != null && webView.getResources().getConfiguration() != null) {
      int currentNightMode = webView.getResources().getConfiguration().uiMode & 48;
      if (32 == currentNightMode) {
        styleText = ProductPrivacy.getInstance().getProductName();
      } else if (16 == currentNightMode) {
        styleText = ProductPrivacy.getInstance().getProductId();
      }
    }

    if (!TextUtils.isEmpty(styleText)) {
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
