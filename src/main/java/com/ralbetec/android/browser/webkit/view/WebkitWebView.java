/*
 * Adapts a platform WebView to IWebView. The constructor builds the view, its loader and its
 * settings. attachToContainer later adds the view to a layout, installs clients bound to the
 * container and starts the first load. Until then both clients are null, so getProgress and
 * getCallbackToken return 0 and the client getters return null. Lifecycle calls map onto WebView
 * pause, resume and destroy.
 */
package com.ralbetec.android.browser.webkit.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ralbetec.android.browser.core.ILoader;
import com.ralbetec.android.browser.core.IWebView;
import com.ralbetec.android.browser.core.client.IWebChromeClient;
import com.ralbetec.android.browser.core.client.IWebViewClient;
import com.ralbetec.android.browser.core.view.IWebViewContainer;
import com.ralbetec.android.browser.webkit.client.WebkitWebChromeClient;
import com.ralbetec.android.browser.webkit.client.WebkitWebViewClient;
import com.ralbetec.android.browser.webkit.loader.LoaderImpl;
import com.ralbetec.android.util.NetworkUtils;

import java.util.HashMap;

/**
 * Webkit webview 对接到IWebView
 */
public class WebkitWebView implements IWebView {

    private WebView webView;
    private ILoader loader;
    private IWebViewContainer container;
    private WebkitWebViewClient viewClient;
    private WebkitWebChromeClient chromeClient;


    public WebkitWebView(Context context) {
        webView = new WebView(context);
        // The loader gets an empty header map, so its header-based loads run as plain loads.
        loader = new LoaderImpl(webView, new HashMap());
        configSettings();
    }


    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void configSettings() {

        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // The network check below replaces this no-cache mode and sets the mode that takes effect.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setSavePassword(false);
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        if (NetworkUtils.isConnected(webView.getContext())) {
            // 根据cache-control决定是否从网络上取数据
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // Offline, cached copies are served even when stale, and the network is used only when
            // no copy exists.
            webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        //硬件加速
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Text zoom is a percentage, so 100 ignores the system font scale; setFontSize and
        // getFontSize read and write this same value.
        webSetting.setTextZoom(100);

        // 启用数据库
        webSetting.setDatabaseEnabled(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setBlockNetworkImage(false);
        // 允许访问文件
        webSetting.setAllowFileAccess(true);
        // File URLs can still be loaded, but scripts in them can reach neither other file URLs nor
        // other origins.
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setNeedInitialFocus(true);
        webSetting.setDefaultTextEncodingName("utf-8");// 设置编码格式
        webSetting.setDefaultFontSize(16);
        webSetting.setMinimumFontSize(12);// 设置 WebView 支持的最小字体大小
        webSetting.setGeolocationEnabled(true);
        webSetting.setMediaPlaybackRequiresUserGesture(false);
        // Resolves to the app cache directory plus /webkit_cache; the geolocation and database
        // paths below both use it.
        String dir = getCachePath(webView.getContext());
        Log.i("Info", "dir:" + dir + "   appcache:" + dir);
        webSetting.setGeolocationDatabasePath(dir);
        webSetting.setDatabasePath(dir);

        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // First-party cookies are enabled for the whole process, and third-party cookies only for
        // this view.
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        try {
            PackageInfo pi = webView.getContext().getPackageManager().getPackageInfo(webView.getContext().getPackageName(), 0);
            // Appends a space, the package name, Leo/, the version code and /Kernel with a fixed
            // number; there is no space between the package name and Leo, so for version code 7
            // the tail reads Leo/7/Kernel followed by the number.
            String mUserAgentString = webSetting.getUserAgentString() + " " + pi.packageName + "Leo/" + pi.versionCode + "/Kernel" + 1520;
            webSetting.setUserAgentString(mUserAgentString);//设置WebSwttings。

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void addJavascriptInterface(String javascriptInterfaceName, Object javascriptInterface) {
        // The arguments are swapped for the platform call, which takes the object first and the
        // name second.
        webView.addJavascriptInterface(javascriptInterface, javascriptInterfaceName);
    }

    @Override
    public void setFontSize(int size) {
        webView.getSettings().setTextZoom(size);
    }

    @Override
    public boolean goBack() {
        // Returns true only when a history step was taken; with empty history nothing happens.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public ILoader getLoader() {
        return loader;
    }

    @Override
    public void draw(Canvas canvas) {
        webView.draw(canvas);
    }

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Consumes only the back key, and only when history allows a step; every other key is left
        // to the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public boolean canGoForward() {
        return false;
    }

    @Override
    public void removeJavascriptInterface(String name, Object remove) {
        // Removal goes by name alone, and the object argument is ignored.
        webView.removeJavascriptInterface(name);
    }

    @Override
    public View getContent() {

        return webView;
    }

    @Override
    public int getHeight() {
        return webView.getHeight();
    }

    @Override
    public IWebChromeClient getWebChromeClient() {
        return chromeClient;
    }

    @Override
    public IWebViewClient getWebViewClient() {
        return viewClient;
    }

    @Override
    public int getWidth() {
        return webView.getWidth();
    }

    @Override
    public int getFontSize() {
        return webView.getSettings().getTextZoom();
    }

    @Override
    public int getProgress() {
        return chromeClient == null ? 0 : chromeClient.getProgress();
    }

    @Override
    public int getCallbackToken() {
        // The view client's hash code serves as the token, so it changes each time
        // attachToContainer builds a new client.
        return viewClient == null ? 0 : viewClient.hashCode();
    }

    @Override
    public void setTag(Object tag) {
        webView.setTag(tag);
    }

    @Override
    public void attachToContainer(ViewGroup viewGroup, IWebViewContainer container) {
        // The transformer must be on the loader before the first load, because loadUrl reads it to
        // decide whether to rewrite the URL.
        this.container = container;
        viewClient = new WebkitWebViewClient(container);
        chromeClient = new WebkitWebChromeClient(container, container.getActivity());
        loader.setTransformer(container.getBrowserTransform());

        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(viewClient);
        viewGroup.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        boolean isBundle = true;
        // The fragment argument url_is_header defaults to true. True loads through the
        // transformer, and false loads with the loader's header map. getFragment must not return
        // null here.
        if (container.getFragment().getArguments() != null) {
            isBundle = container.getFragment().getArguments().getBoolean("url_is_header", true);
        }
        if (isBundle) {
            loader.loadUrl(container.getUrl());
        } else {
            loader.loadUrlWithHeaders(container.getUrl());
        }
    }

    @Override
    public Bitmap captureBitmap() {
        return null;
    }

    @Override
    public void setScrollEnabled(boolean enable) {
        // Callers enable scrolling right after a reload, whose history is cleared once it finishes.
        if (viewClient != null) {
            viewClient.setClearHistoryOnFinish(enable);
        }
        // While scrolling is disabled, move events are consumed so the page cannot be dragged;
        // taps and other actions still reach the view.
        webView.setOnTouchListener(enable ? null : new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
    }

    public String getCachePath(Context context) {
        return context.getCacheDir().getAbsolutePath() + "/webkit_cache";
    }

    @Override
    public void onDestroy() {
        // Timers are resumed first because pauseTimers acts on every WebView in the process, and
        // this step runs even when the rest is skipped.
        webView.resumeTimers();
        // Off the main thread the view is left alive, since the teardown below has to run on the
        // view's own thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            return;
        }
        // Loading a blank page and stopping clears the current content; clients are detached after
        // that, and the view is destroyed last.
        webView.loadUrl("about:blank");
        webView.stopLoading();
        if (webView.getHandler() != null) {
            webView.getHandler().removeCallbacksAndMessages(null);
        }
        webView.removeAllViews();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.setTag(null);
        webView.clearHistory();
        webView.destroy();
    }

    @Override
    public void onPause() {
        // pauseTimers halts JavaScript timers for every WebView in the process, not just this one.
        webView.pauseTimers();
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
        webView.resumeTimers();
    }
}
