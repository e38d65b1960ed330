/*
 * Loads URLs into one platform WebView and can pass each URL through a transformer that may
 * rewrite it and attach headers. Every entry point hops to the main looper when called from
 * another thread, so WebView calls run there. redirectCache maps each rewritten URL back to its
 * source URL, so reloads and repeat loads start from the source.
 */
package com.ralbetec.android.browser.webkit.loader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ralbetec.android.browser.core.ILoader;
import com.ralbetec.android.protocollibrary.header.BrowserTransformBean;
import com.ralbetec.android.protocollibrary.header.IBrowserTransform;

import java.util.HashMap;
import java.util.Map;

public class LoaderImpl implements ILoader {

    private IBrowserTransform transformer;
    private Handler mainHandler;
    private WebView webView;
    /**
     * Keys are rewritten URLs and values are the URLs they came from; the shown code adds entries
     * and never removes them.
     */
    private Map redirectCache = new HashMap();
    /**
     * Extra headers used when no transformer is set, and by loadUrlWithHeaders; a null or empty
     * map means a plain load.
     */
    private Map headers;

    public LoaderImpl(WebView webView, Map headers) {
        this.webView = webView;
        this.headers = headers;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private boolean isEmpty(Map targeHeader) {
        return targeHeader == null || targeHeader.isEmpty();
    }

    private boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Always re-enters loadUrl, so a loadUrlWithHeaders call from a background thread is replayed
     * through the transformer path.
     */
    private void postLoadUrl(final String url) {
        mainHandler.post(() -> loadUrl(url));
    }

    @Override
    public void reload() {
        if (!isMainThread()) {
            mainHandler.post(this::reload);
            return;
        }
        webView.reload();
    }

    @Override
    public void reloadUrl(boolean needTransform) {
        if (!isMainThread()) {
            mainHandler.post(() -> reloadUrl(needTransform));
            return;
        }

        // Maps the current, possibly rewritten, page URL back to its source: after a load of A
        // rewritten to B, getUrl returns B and the cache yields A.
        String url = (String) redirectCache.get(webView.getUrl());
        if (TextUtils.isEmpty(url)) {
            url = webView.getUrl();
        }
        // True runs the transformer again on the source URL; false loads it with the fixed headers
        // only.
        if (needTransform) {

            loadUrl(url);
        } else {
            loadUrlWithHeaders(url);
        }
    }


    @Override
    public void setTransformer(IBrowserTransform transformer) {
        this.transformer = transformer;
    }


    @Override
    public void loadUrlWithHeaders(String url) {
        if (TextUtils.isEmpty(url)) return;
        if (!isMainThread()) {
            postLoadUrl(url);
            return;
        }
        if (!isEmpty(headers)) {
            webView.loadUrl(url, headers);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) return;
        if (!isMainThread()) {
            postLoadUrl(url);
            return;
        }
        // Lookup order is an exact cache hit, then the URL without a trailing '#', then the URL
        // itself; for example B# finds the entry for B and resolves to A.
        if (transformer != null) {
            String cacheUrl = (String) redirectCache.get(url);
            String targetUrl;
            if (!TextUtils.isEmpty(cacheUrl)) {
                targetUrl = cacheUrl;
            } else if (url.endsWith("#")) {
                String targetCacheUrl = (String) redirectCache.get(url.substring(0, url.length() - 1));
                targetUrl = TextUtils.isEmpty(targetCacheUrl) ? url : targetCacheUrl;
            } else {
                targetUrl = url;
            }
            BrowserTransformBean transformBean = new BrowserTransformBean();
            transformBean.setUrl(targetUrl);
            transformer.transformBrowser(transformBean);
            Map<String, String> targetHeader = transformBean.getHeadersMap();
            String target_Url;
            // If the transformer leaves the URL blank, the caller's URL is loaded and nothing is
            // recorded in the cache.
            if (!TextUtils.isEmpty(transformBean.getUrl())) {
                target_Url = transformBean.getUrl();
                redirectCache.put(target_Url,targetUrl);
            } else {
                target_Url = url;
            }
            if (targetHeader != null && !isEmpty(targetHeader)) {
                webView.loadUrl(target_Url, targetHeader);
            } else {
                webView.loadUrl(target_Url);
            }
        } else {
            if (!isEmpty(headers)) {
                webView.loadUrl(url, headers);
            } else {
                webView.loadUrl(url);
            }
        }
    }


}
