/*
 * Is the object that page JavaScript calls through its @JavascriptInterface methods, bound to one
 * WebViewFragment. The constructor keeps the fragment and reads the web view's client once.
 * Queries return JSON strings built with GsonUtils or Gson. Other calls are forwarded to the route
 * interfaces, the fragment's menu or the client's protocol handler, and calls whose interface is
 * null do nothing.
 */
package com.ralbetec.android.browser.business;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.browser.core.client.IWebViewClient;
import com.ralbetec.android.browser.core.ifs.IBrowserDepthInteraction;
import com.ralbetec.android.browser.ifs.IBrowserFragmentFinshActivity;
import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.browser.route.BBRouteConstant;
import com.ralbetec.android.browser.route.routetable.IBrowserRouteInterface;
import com.ralbetec.android.browser.route.routetable.pojo.AppInfos;
import com.ralbetec.android.browser.util.AppUtil;
import com.ralbetec.android.browser.util.ShareDataUtil;
import com.ralbetec.android.protocollibrary.IDeeplinkProtocolInterface;
import com.ralbetec.android.util.GsonUtils;

import java.util.ArrayList;

/**
 * 浏览器内核的 通用方法
 */

@Keep
public class BrowserAndroidInterface {

    /**
     * Owning fragment; it supplies the context, the activity, the style chain, the menu items and
     * the web view.
     */
    private WebViewFragment superWebX5IFragment;

    private IWebViewClient browserX5WebViewClient;

    public BrowserAndroidInterface(WebViewFragment superWebX5IFragment) {
        this.superWebX5IFragment = superWebX5IFragment;
        // The fragment must already have a web view when this object is built, since its client is
        // read here and kept for openProtocol.
        this.browserX5WebViewClient = superWebX5IFragment.getWebView().getWebViewClient();
    }

    /**
     * 检查应用程序是否安装
     *
     * @param packageNames 需要检查的包名列表
     * @return json格式的安装状态
     */
    @JavascriptInterface
    public
    @Nullable
    String checkAppIsInstalled(@Nullable String[] packageNames) {


        // A null array still yields a JSON array: the serialised form of an empty boolean array.
        if (packageNames == null) {
            return GsonUtils.toJson(new boolean[0]);
        }
        // Results keep the input order; for example ["a","b"] with only b installed serialises as
        // [false,true].
        boolean[] results = new boolean[packageNames.length];

        for (int i = 0; i < packageNames.length; i++) {
            results[i] = AppUtil.getInstance().isAppInstalled(superWebX5IFragment.getContext(), packageNames[i]);
        }


        return GsonUtils.toJson(results);
    }

    /**
     * 关闭当前页
     */
    @JavascriptInterface
    public void closeBrowsers() {

        try {
            // If a depth-interaction handler supports this fragment, that handler takes over the
            // close and nothing else happens here. Any exception while reading the style chain is
            // logged and falls through to the default close.
            IBrowserDepthInteraction interaction = superWebX5IFragment.getStyleManager().getStyle().getiBrowserDepthInteraction();
            if (interaction != null && interaction.isFragmentSupported(superWebX5IFragment)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Activity activity = superWebX5IFragment.getActivity();
        // An activity that implements IBrowserFragmentFinshActivity is closed as a whole.
        // Otherwise the fragment's back stack is popped, and with no fragment manager nothing
        // happens.
        if (activity instanceof IBrowserFragmentFinshActivity) {
            activity.finish();
        } else if (superWebX5IFragment.getFragmentManager() != null) {
            superWebX5IFragment.getFragmentManager().popBackStack();
        }
    }

    /**
     * 返回App信息
     *
     * @return json格式的App信息
     */
    @JavascriptInterface
    public
    @Nullable
    String getInfo() {
        // Builds AppInfos from the infos found for the keys in AppInfos.map, an empty list and
        // this app's package name, then serialises them.
        AppInfos appInfos = AppInfos.build(AppUtil.getInstance().getAppInfos(superWebX5IFragment.getContext(), AppInfos.map),
                new ArrayList<>(), superWebX5IFragment.getContext().getPackageName());

        return GsonUtils.toJson(appInfos);

    }

    /**
     * 立即抵用优惠券
     */
    @JavascriptInterface
    public void immediateUseCoupon() {
        IBrowserRouteInterface browserRouteInterface = BBRoute.getBrowserRouteInterface();
        if (browserRouteInterface != null) {
            browserRouteInterface.immediateUseCoupon();
        }
    }

    /**
     * 退出登录
     */
    @JavascriptInterface
    public void logoutAccount() {
        IDeeplinkProtocolInterface iBaseProtocol = BBRoute.getDeeplinkProtocolInterface();
        if (iBaseProtocol != null) {
            iBaseProtocol.logoutAccount();
        }
    }


    @JavascriptInterface
    public void onMenuShare(String menuItemsJSON) {
        L.debug("===" + "BrowserAndroidInterfacce" + "==onMenuShare==" + menuItemsJSON);
        // The raw JSON is logged, parsed into share items and handed to the fragment as its menu
        // items.
        superWebX5IFragment.setMenuItems(ShareDataUtil.parseShareItems(menuItemsJSON));
    }

    /**
     * 打开协议
     *
     * @param json 协议字符串
     * @return json格式的协议执行结果
     */
    @JavascriptInterface
    public
    @Nullable
    String openProtocol(@Nullable String json) {
        // Null or empty input gets the invalid-parameter response serialised as JSON.
        if (TextUtils.isEmpty(json)) {
            return GsonUtils.toJson(BBRouteConstant.getInvalidParamResponse());
        }
        // Strings starting with "Client=" go to the kept web view client instead of the router and
        // always report success.
        if (json.startsWith("Client=")) {
            browserX5WebViewClient.handleClientProtocol(json);
            return new Gson().toJson(BBRouteConstant.getSuccessResponse());
        }
        // This exact protocol first closes the browser and then still falls through to the router
        // below.
        if (json.equals("jalnoren://util/closeWebClick")) {
            closeBrowsers();
        }
        // Route "3" opens the protocol, with the client's hash code as a string tying the call to
        // this client, and its result is returned unchanged.
        return new BBRoute("3").open(json, browserX5WebViewClient.hashCode() + "").getResult();

    }

    /**
     * 兑换码兑换成功
     */
    @JavascriptInterface
    public void redeemCodeSuccess() {
        IBrowserRouteInterface browserRouteInterface = BBRoute.getBrowserRouteInterface();
        if (browserRouteInterface != null) {
            browserRouteInterface.redeemCodeSuccess();
        }
    }


}
