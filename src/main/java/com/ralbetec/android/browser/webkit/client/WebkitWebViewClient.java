/*
 * Decides how a container's WebView treats navigation and page events. Both
 * shouldOverrideUrlLoading variants funnel into shouldOverrideUrl. It lets the depth-interaction
 * hook claim a URL first, turns a URL whose query starts with "Client=" into a TurnToInfo for
 * handleTurnTo, and otherwise applies interceptUrl's network and scheme checks. handleTurnTo may
 * hand off to a parent check on the UI thread; otherwise it loads or opens pages or fires an
 * external VIEW intent, then reports analytics and notifies the container. Page start and finish
 * callbacks time the first load and flip the loading state, and .apk requests are handed to an
 * outside app instead of being loaded.
 */
package com.ralbetec.android.browser.webkit.client;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.browser.core.client.IWebViewClient;
import com.ralbetec.android.browser.core.ifs.IBrowserDepthInteraction;
import com.ralbetec.android.browser.core.view.IWebViewContainer;
import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.browser.webkit.R;
import com.ralbetec.android.protocollibrary.IDeeplinkProtocolInterface;
import com.ralbetec.android.protocollibrary.pojo.TurnToInfo;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.ToastUtil;
import com.ralbetec.android.util.Utils;

public class WebkitWebViewClient extends WebViewClient implements IWebViewClient {
    /**
     * Is the page loaded successfully at the first time.
     */
    private boolean pageLoadedOnce = false;
    /**
     * Set in onPageStarted until a first load is accepted; onPageFinished subtracts it to get that
     * load's cost.
     */
    private long pageStartTime = 0;
    /**
     * One-shot flag, consumed by the next onPageFinished that gets past the timing and network
     * checks.
     */
    private boolean clearHistoryOnFinish = false;
    /**
     * Shared by the parent-check and new-window debounces, so a tap within 500 ms of either one is
     * dropped by the other too.
     */
    private long lastDeeplinkTime = 0;

    private final IWebViewContainer container;
    private final IBrowserDepthInteraction depthInteraction;

    /**
     * The depth-interaction hook is fetched once here, and this client keeps using that instance.
     */
    public WebkitWebViewClient(IWebViewContainer webViewContainer) {
        this.container = webViewContainer;
        this.depthInteraction = webViewContainer.getDepthInteraction();
    }

    /**
     * 拦截url，发现问题的如，xxx://xxx/这种url，直接return，返回Handled为true，由WebView去处理
     *
     * @param url url
     * @return Handled
     */
    private boolean interceptUrl(String url) {
        //判断网络环境
        Context context = container.getContext();
        // Offline, the URL is claimed (true) after a toast, so the WebView does not try to load
        // it.
        if (!NetworkUtils.isConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.browser_common_network_disconnected));
            return true;
        }


        // With more than 80 windows in night mode, an http(s) URL opens in a new window titled
        // with the current page title, instead of replacing this page.
        int windowCount = container.getWindowCount();
        // Any URL starting with "http" counts, https included. Anything else, such as tel: or a
        // custom scheme, is returned as handled and never loaded by the WebView.
        boolean isHttp = url.startsWith("http") || url.startsWith("https");
        if (windowCount > 80 && container.isNightMode() && isHttp) {
            L.debug("===BrowserX5WebViewClient===" + url);
            String topTitle = container.getTitle();
            container.openNewWindow(topTitle, url);
            return true;
        }
        // 非http链接视为已处理
        return !isHttp;
    }

    /**
     * Called from shouldOverrideUrl, from handleClientProtocol, and from ParentCheckResultHandler
     * after a passed check.
     */
    final void handleTurnTo(String url, TurnToInfo info) {
        // A non-empty parentchecktype with a deeplink interface hands off to ParentCheckTask and
        // stops; without an interface the check is skipped and the jump goes ahead.
        if (!TextUtils.isEmpty(info.parentchecktype)) { //需要家长验证
            IDeeplinkProtocolInterface iDeeplinkProtocolInterface = BBRoute.getDeeplinkProtocolInterface();
            if (iDeeplinkProtocolInterface != null) {
                //防止0.5s内的重复点击问题
                if (Math.abs(System.currentTimeMillis() - lastDeeplinkTime) < 500) {
                    return;
                }
                lastDeeplinkTime = System.currentTimeMillis();
                Utils.runOnUiThread(new ParentCheckTask(this, iDeeplinkProtocolInterface, info, url));
                return; //家长验证直接return
            }
        }
        // An empty client reloads the original URL in place. The code then still runs the switch
        // and the analytics below.
        if (info.client.equals("") && container.getWebView() != null) //默认跳当前url
            container.getWebView().getLoader().loadUrl(url);

        //由API接口进行统一管理
        IDeeplinkProtocolInterface iDeeplinkProtocolInterface = BBRoute.getDeeplinkProtocolInterface();
        // Only the "target" client acts here; any other value only reaches the analytics step.
        switch (info.client) {
            case "target": //TurnTo跳转
                // For an "inner" jump, unless the interceptor consumes it, the target opens in a
                // debounced new window or loads in place. An isheader value of "1" loads without
                // extra headers.
                if ("inner".equals(info.type)) {
                    if (container.getWebView() != null) {
                        if (iDeeplinkProtocolInterface == null
                                || !iDeeplinkProtocolInterface.jumpUrlInterceptor(info.title, info.url, "1".equals(info.isnewwindow), url)) {
                            if ("1".equals(info.isnewwindow)) { // 跳转新窗口
                                if (Math.abs(System.currentTimeMillis() - lastDeeplinkTime) < 500) {
                                    break;
                                }
                                lastDeeplinkTime = System.currentTimeMillis();
                                container.openNewWindow(info.title, info.url);
                            } else {
                                if ("1".equals(info.isheader)) {
                                    container.getWebView().getLoader().loadUrl(info.url);
                                } else {
                                    container.getWebView().getLoader().loadUrlWithHeaders(info.url);
                                }
                            }
                        }
                    }
                } else {
                    // When the container blocks the appname, it builds the intent for that app;
                    // otherwise a plain VIEW of the URL is used. A missing handler or an empty URL
                    // just ends this branch.
                    try {
                        //判断appname
                        if (!TextUtils.isEmpty(info.url)) {
                            Intent intent;
                            if (container.isUrlBlocked(info.appname)) {
                                intent = container.createIntent(info.url, info.appname);
                            } else {
                                intent = new Intent();
                                intent.setData(Uri.parse(info.url));
                            }
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            container.getContext().startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }

        //接口回调
        if (iDeeplinkProtocolInterface != null) {
            if ("umeng".equals(info.stattype)) {
                iDeeplinkProtocolInterface.umengAnalysis(info.statkey, info.statarg);
            }
            if (!"".equals(info.clickurl)) {
                iDeeplinkProtocolInterface.exposureAnalysis(info.clickurl);
            }

            //回调上层
            container.openPage(url, hashCode() + "");
        }
    }

    /**
     * True means the WebView must not load the URL itself.
     */
    @Override
    public boolean shouldOverrideUrl(String url) {

        IBrowserDepthInteraction depthInteraction = this.depthInteraction;
        if (depthInteraction != null && depthInteraction.onUrlLoading(container.getWebView(), url)) {
            //如果已经是处理url了，直接return掉
            return true;
        }

        String[] split = url.split("\\?");
        if (split.length >= 2 && split[1].startsWith("Client=")) {
            TurnToInfo info = TurnToInfo.loadInfo(url);
            if (info == null) {
                return true;
            }
            //处理turnTo
            handleTurnTo(url, info);
            return true;
        }
        return interceptUrl(url);
    }


    @Override
    public void handleClientProtocol(String protocol) {
        // The page hands over only the query part, Client=...; it is read like a link's query.
        String url = "?" + protocol;
        // A null parse result is dropped silently. The "?..." string is also what handleTurnTo
        // loads or reports as the URL.
        TurnToInfo info = TurnToInfo.loadInfo(url);
        if (info != null) {
            handleTurnTo(url, info);
        }
    }

    /**
     * Asks the next qualifying onPageFinished to clear the back history once.
     */
    public void setClearHistoryOnFinish(boolean enable) {
        this.clearHistoryOnFinish = enable;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // Finishing passes true and starting passes false.
        container.setLoading(true);
        // A first load slower than the container timestamp is reported through onEvent and not
        // accepted, so the next start closes the container and restarts timing. Otherwise the
        // timestamp becomes 1000 minus the cost, floored at 1: 300 ms gives 700, 1500 ms gives 1.
        if (!pageLoadedOnce) {
            long cost = System.currentTimeMillis() - pageStartTime;
            if (cost > container.getTimestamp()) {
                if (depthInteraction != null) {
                    depthInteraction.onEvent(webView, url, cost);
                }
                return;
            }
            long timestamp = cost < 1000 ? 1000 - cost : 1;
            container.setTimestamp(timestamp);

            pageLoadedOnce = true;
        } else {
            container.setTimestamp(1);
        }
        // An offline http(s) finish shows the toolbar and returns before the history step, so
        // clearHistoryOnFinish stays set.
        if ((url.startsWith("http://") || url.startsWith("https://")) && !NetworkUtils
                .isConnected(webView.getContext())) {//无网络
            container.setToolbarVisible(true);
            return;
        }
        if (clearHistoryOnFinish) {
            webView.clearHistory();
            clearHistoryOnFinish = false;
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) { //打开新页面状态一旦为true就不会在改变，用以中途关闭container
        container.setLoading(false);
        // Until a first load is accepted, each start calls closeContainer and resets the timer.
        if (!pageLoadedOnce) {
            container.closeContainer();
            pageStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webView, request, error);
        // The toolbar appears only when the container allows the scheme of the page's current URL.
        if (container.isSchemeAllowed(webView.getUrl())) {
            container.setToolbarVisible(true);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // SSL errors are left entirely to the hook; without one, the handler is not touched here.
        if (depthInteraction != null) {
            depthInteraction.onCall(view, handler, error);
        }
    }

    /**
     * Here ".apk" must end the whole URL, case-sensitively. An empty response with the apk MIME
     * type stops the WebView load, and if the launch throws, null lets the WebView proceed
     * normally.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // 判断如果是下载的apk连接则直接由外部应用来进行下载
        if (!TextUtils.isEmpty(url) && url.endsWith(".apk")) {
            Intent intent = null;
            try {
                intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                webView.getContext().startActivity(intent);
            } catch (Exception e) {
                return null;
            }
            return new WebResourceResponse("application/vnd.android.package-archive", "UTF-8", null);
        }
        return super.shouldInterceptRequest(webView, url);
    }

    /**
     * Both overloads share shouldOverrideUrl, so old and new WebView versions decide the same way.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return shouldOverrideUrl(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        return shouldOverrideUrl(request.getUrl().toString());
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (request != null) {
            Uri uri = request.getUrl();
            if (uri != null) {
                String lastPathSegment = uri.getLastPathSegment();
                if (!TextUtils.isEmpty(lastPathSegment) && lastPathSegment.toLowerCase().endsWith(".apk")) {
                    Intent intent = null;
                    try {
                        intent = new Intent("android.intent.action.VIEW", uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        view.getContext().startActivity(intent);
                    } catch (Exception e) {
                        return null;
                    }
                    return new WebResourceResponse("application/vnd.android.package-archive", "UTF-8", null);
                }
            }
        }
        return super.shouldInterceptRequest(view, request);
    }
}
