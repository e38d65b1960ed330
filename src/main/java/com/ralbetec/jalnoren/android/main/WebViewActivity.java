/*
 * Shows a web page in a WebView under the app toolbar, with the title and URL taken from the
 * "title" and "url" intent extras. initWidget reads the extras first, then sets up the toolbar,
 * the WebView settings and the load, in that order. A WebChromeClient drives the progress bar
 * until loading completes. The WebView is paused and resumed with the activity and torn down in
 * onDestroy.
 */
package com.ralbetec.jalnoren.android.main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalnoren.overseas.superjojo.R;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.core.service.BaseActivity;

public class WebViewActivity extends BaseActivity {
    private TextView backButton;
    private TextView rightButton;
    private TextView titleView;
    ProgressBar progressBar;
    WebView webView;
    private String pageTitle;
    /**
     * Stays null when the intent has no extras or no "url" key, and is passed as is to loadUrl.
     */
    private String pageUrl;

    @Override
    public void loadData() {
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    private void initWebView() {
        WebSettings settings = this.webView.getSettings();
        // Offline, cached content is used even if stale and the network is tried only when nothing
        // is cached; online, the normal cache rules apply.
        if (!NetworkUtils.isConnected(this.mActivity)) {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Only this call is wrapped, so a failure here is logged and the remaining settings are
        // still applied.
        try {
            settings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        // Compatibility mode lets an HTTPS page load some HTTP sub-resources rather than blocking
        // all of them.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Without this client the progress bar would never advance or hide.
        this.webView.setWebChromeClient(new ProgressChromeClient());
    }

    /**
     * Each toolbar view is null-checked because the base class may not provide it; the back arrow
     * gets explicit bounds, which setCompoundDrawables needs in order to draw it.
     */
    private void setupToolbar() {
        if (this.backButton != null) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.replaceable_drawable_back);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.backButton.setCompoundDrawablePadding(12);
            this.backButton.setCompoundDrawables(drawable, null, null, null);
            this.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebViewActivity.this.finish();
                }
            });
        }
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(this.pageTitle);
        }
    }

    private void loadPage() {
        this.webView.setVisibility(View.VISIBLE);
        this.webView.loadUrl(this.pageUrl);
    }

    @Override
    protected void initWidget(Bundle bundle) {
        this.progressBar = (ProgressBar) findViewById(R.id.main_pb_state);
        this.webView = (WebView) findViewById(R.id.main_webview);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.pageTitle = extras.getString("title");
            this.pageUrl = extras.getString("url");
        }
        // The toolbar is made visible before its left, title and right views are fetched and set
        // up.
        getToolbar().setVisibility(View.VISIBLE);
        this.backButton = (TextView) getToolbarLeftView();
        this.titleView = (TextView) getToolbarTitleView();
        this.rightButton = (TextView) getToolbarRightView();
        setupToolbar();
        initWebView();
        loadPage();
    }

    @Override
    public void onDestroy() {
        WebView webView = this.webView;
        if (webView != null) {
            webView.clearHistory();
            ((ViewGroup) this.webView.getParent()).removeView(this.webView);
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        WebView webView = this.webView;
        if (webView != null) {
            webView.onPause();
            // pauseTimers pauses JavaScript timers for every WebView in the process, not only this
            // one, which is why onResume always calls resumeTimers.
            this.webView.pauseTimers();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        WebView webView = this.webView;
        if (webView != null) {
            webView.onResume();
            this.webView.resumeTimers();
        }
    }

    /**
     * Progress runs from 0 to 100; the bar is updated on each report and hidden once it reaches
     * 100.
     */
    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            if (WebViewActivity.this.progressBar != null) {
                WebViewActivity.this.progressBar.setProgress(i);
                // The bar is hidden but never shown again, so later loads in the same page run
                // without it.
                if (i >= 100) {
                    WebViewActivity.this.progressBar.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_webview;
    }
}
