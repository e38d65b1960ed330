package com.ralbetec.android.productprivacy.base.web;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 用进度条显示协议页面的加载进度，加载完成后隐藏
 */
public class InnerWebChromeClient extends WebChromeClient {

    private final ProgressBar progressBar;

    public InnerWebChromeClient(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressBar == null) {
            return;
        }
        progressBar.setProgress(newProgress);
        progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }
}
