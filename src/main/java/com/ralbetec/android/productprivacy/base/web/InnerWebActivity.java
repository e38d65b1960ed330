/*
 * Shows an agreement or web page in a WebView under a toolbar with a back button. openWith packs a
 * title and a URL into the intent, and onCreate reads them back, closing at once when the URL is
 * empty. It then builds the toolbar and the WebView, and hands link handling and title filling to
 * InnerWebViewClient, which wraps UiModeWebViewClientForActivity. The lifecycle callbacks pause,
 * resume and finally tear down the WebView.
 */
package com.ralbetec.android.productprivacy.base.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.jalnoren.business.productprivacy.base.R;
import com.ralbetec.android.productprivacy.base.IProductPrivacy;
import com.ralbetec.android.productprivacy.base.ProductPrivacy;

/**
 * 协议H5展示
 **/
@Keep
public class InnerWebActivity extends AppCompatActivity {
    /**
     * Extra keys written by openWith and read in onCreate; both sides must use the same names.
     */
    private static final String EXTRAS_KEY_TITLE = "KeyTitle";
    private static final String EXTRAS_KEY_URL = "KeyUrl";


    private TextView tvTitle;
    private WebView webView;
    private ProgressBar progressBar;
    private String title;
    private String webUrl;

    public InnerWebActivity() {
    }

    private void initToolbar() {
        findViewById(R.id.inner_web_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = findViewById(R.id.inner_web_tv_title);
        // An empty title leaves the text blank, so InnerWebViewClient can put the page's own title
        // there after loading.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        progressBar = findViewById(R.id.inner_web_pb_progress);
        webView = findViewById(R.id.inner_web_webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        IProductPrivacy productPrivacy = ProductPrivacy.getInstance();
        // JavaScript runs only when a product id or product name is set; without it, the injected
        // javascript: style URLs have no effect.
        webSettings.setJavaScriptEnabled(!TextUtils.isEmpty(productPrivacy.getProductId()) || !TextUtils.isEmpty(productPrivacy.getProductName()));
        // Text zoom is a percentage, so a value of 100 shows text at normal size.
        webSettings.setTextZoom(productPrivacy.getMaxCount());
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        //允许https和http混合内容
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebChromeClient(new InnerWebChromeClient(progressBar));
        // tvTitle must already be set by initToolbar, because the client keeps only a weak
        // reference to the view passed here.
        webView.setWebViewClient(new InnerWebViewClient(tvTitle, new UiModeWebViewClientForActivity()));
        webView.loadUrl(webUrl);

    }

    public static void openWith(@NonNull Context context, @NonNull String webUrl) {
        openWith(context, "", webUrl);
    }

    /**
     * 点击内部跳转的连接
     *
     * @param context 上下文
     * @param title   标题
     * @param webUrl  连接
     */
    public static void openWith(@NonNull Context context, @NonNull String title, @NonNull String webUrl) {
        Intent intent = new Intent(context, InnerWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRAS_KEY_TITLE, title);
        bundle.putString(EXTRAS_KEY_URL, webUrl);
        // Starting an activity from a non-activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the body style for the new night mode; this is called only when the activity
        // handles configuration changes itself instead of being recreated.
        UiModeWebViewClient.applyUiModeStyle(this.webView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inner_web);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        title = intent.getStringExtra(EXTRAS_KEY_TITLE);
        webUrl = intent.getStringExtra(EXTRAS_KEY_URL);
        // Without a URL there is nothing to load, so the activity closes before any view is set up
        // and webView stays null.
        if (TextUtils.isEmpty(webUrl)) {
            finish();
            return;
        }
        // 初始化
        initToolbar();
        initWebView();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // destroy expects the WebView to be out of the view hierarchy, so it is removed from
            // its parent first.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            // Clearing the clients stops further page callbacks into the finishing activity.
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            // pauseTimers pauses JavaScript timers for every WebView in the process, not only this
            // one, until onResume resumes them.
            webView.pauseTimers();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }
}
