/*
 * Opens in-app browser screens from URLs and wires the browser module into the module manager. A
 * caller gets the singleton through with(), fills a Builder and calls Builder.init(), which hands
 * the transform, deeplink protocol, route interface, style and web view factory to BrowserConfig
 * and BBRoute and registers the module. The many open variants each check the URL, build an Intent
 * through one of three private builders and start it from the stored context. Those builders pick
 * a target activity from the style held by BrowserConfig and the orientation, and consume the
 * one-shot keySpecifyExitPage value. Other calls to open screens are sent as package-scoped
 * broadcasts.
 */
package com.ralbetec.android.browser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralbetec.android.base.BB;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.android.base.ModuleImplProvider;
import com.ralbetec.android.base.module.IBrowser;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.browser.activity.BrowserActivity;
import com.ralbetec.android.browser.activity.BrowserAdActivity;
import com.ralbetec.android.browser.activity.BrowserLandscapeActivity;
import com.ralbetec.android.browser.activity.BrowserLandscapeAdActivity;
import com.ralbetec.android.browser.activity.BrowserLandscapeMainProcessActivity;
import com.ralbetec.android.browser.activity.BrowserMainProcessActivity;
import com.ralbetec.android.browser.business.WebViewFragment;
import com.ralbetec.android.browser.core.factory.WebViewFactory;
import com.ralbetec.android.browser.interactive.BrowserCustomStyleBean;
import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.browser.route.routetable.IBrowserRouteInterface;
import com.ralbetec.android.protocollibrary.IDeeplinkProtocolInterface;
import com.ralbetec.android.protocollibrary.header.IBrowserTransform;
import com.ralbetec.android.util.Utils;

/**
 * Single browser module instance, reached through getInstance or with() and registered with
 * BBModuleManager under the name returned by getModuleName.
 */
@Keep
public class BBBrowser extends BaseModule implements IBrowser {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-built instance.
     */
    private static volatile BBBrowser bbBrowser;

    /**
     * One-shot value: the next intent built by any of the three intent builders carries it as
     * "KeySpecifyExitPage", then it is reset to "", so it reaches only one launched screen. For
     * example, setKeySpecifyExitPage("home") followed by two open calls puts the extra only on the
     * first intent.
     */
    private String keySpecifyExitPage;

    private BBBrowser(Context context, boolean isDebug) {
        super(context, isDebug);
    }

    /**
     * Only the first call creates the instance, so the context and isDebug passed then are kept
     * and the arguments of every later call are ignored.
     */
    public static BBBrowser getInstance(Context context, boolean isDebug) {
        if (bbBrowser == null) {
            synchronized (BBBrowser.class) {
                if (bbBrowser == null) {
                    bbBrowser = new BBBrowser(context, isDebug);
                }
            }
        }
        return bbBrowser;
    }

    /**
     * Runs the factory's own init before anything else, then publishes every collaborator to
     * BrowserConfig and BBRoute, and finally registers the module. The intent builders read their
     * style from BrowserConfig, so the open methods depend on this having run.
     */
    private void init(IBrowserTransform transform, IDeeplinkProtocolInterface protocolInterface, BrowserCustomStyleBean customStyle, @Nullable IBrowserRouteInterface routeInterface, @NonNull WebViewFactory webViewFactory) {
        webViewFactory.init();
        // customStyle is never null here, because Builder.init() substitutes a default.
        if (customStyle.isMultiprocess()) {
            // The background service is started only in multiprocess mode; in main-process mode no
            // service is started.
            initActiveService();
        }
        // routeInterface may be null here, since the Builder never checks it.
        BBRoute.setRouteInterface(routeInterface);
        BBRoute.setDeeplinkProtocol(protocolInterface);
        BrowserConfig.getInstance().setIBrowserTransform(transform);
        BrowserConfig.getInstance().setDefaultBrowserCustomStyleBean(customStyle);
        BrowserConfig.getInstance().setWebViewFactory(webViewFactory);
        try {
            // register the module only when no browser is registered yet
            if (BB.getBrowser() == null) {
                // Registers the static singleton under the name "browser"; a ModuleExistException
                // from a duplicate name is printed and swallowed, so init still completes.
                BBModuleManager.addModule(bbBrowser.getModuleName(), bbBrowser);
            }
            L.log("==bbBrowser==添加到BBModuleManager");
        } catch (ModuleExistException e) {
            e.printStackTrace();
        }

    }


    /**
     * Starts BrowserActiveService through Utils.runOnUiThreadDelayed with a 1000 ms delay, so the
     * start happens after init has already returned. Any exception from startService is printed
     * and dropped, and init never learns of it.
     */
    private void initActiveService() {
        Utils.runOnUiThreadDelayed(() -> {
            try {
                Intent intent = new Intent();
                intent.setClass(mContext, BrowserActiveService.class);
                mContext.startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 1000);
    }

    /**
     * Uses the application context, so the long-lived singleton keeps no reference to an Activity
     * passed by the caller.
     */
    public static Builder with(Context context, boolean isDebug) {
        Builder builder = new Builder();
        BBBrowser browser = getInstance(context.getApplicationContext(), isDebug);
        builder.browser = browser;
        return builder;
    }

    /**
     * Collects the collaborators for init; a web view factory is required, every other setter is
     * optional.
     */
    public static class Builder {

        private BBBrowser browser;
        private IBrowserTransform transform;
        private IDeeplinkProtocolInterface protocolInterface;
        private BrowserCustomStyleBean customStyle;
        private IBrowserRouteInterface routeInterface;
        private WebViewFactory webViewFactory;

        private Builder() {
        }

        /**
         * Must be the last call on the chain; nothing is published or registered until it runs.
         */
        public void init() {
            if (webViewFactory == null) {
                // Fails before any state is touched, so a missing factory leaves BrowserConfig and
                // the module manager unchanged.
                throw new IllegalArgumentException("WebViewFactory can't be null");
            }
            if (customStyle == null) {
                // Falls back to a style bean built by its no-argument constructor, whatever
                // defaults that carries.
                customStyle = new BrowserCustomStyleBean();
            }
            browser.init(transform, protocolInterface, customStyle, routeInterface, webViewFactory);
        }

        public Builder setCustomStyle(BrowserCustomStyleBean customStyle) {
            this.customStyle = customStyle;
            return this;
        }

        public Builder setBrowserRoute(IBrowserRouteInterface routeInterface) {
            this.routeInterface = routeInterface;
            return this;
        }

        public Builder setBrowserTransform(IBrowserTransform transform) {
            this.transform = transform;
            return this;
        }

        public Builder setDeeplinkProtocol(IDeeplinkProtocolInterface protocolInterface) {
            this.protocolInterface = protocolInterface;
            return this;
        }

        /**
         * This is the only setter for the factory that Builder.init() requires.
         */
        public Builder setWebViewFactory(WebViewFactory webViewFactory) {
            this.webViewFactory = webViewFactory;
            return this;
        }
    }

    /**
     * Every open variant follows the same steps: return silently when the URL is null or empty,
     * build an intent, add extras, start the activity from the stored context.
     */
    @Override
    public void open(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Uses the configured style for both the target activity and the orientation, with the
        // title bar shown or hidden as the style says.
        Intent intent = getBaseBrowserIntent();
        intent.putExtra("url_key", url);
        mContext.startActivity(intent);
    }

    @Override
    public void open(String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = getBaseBrowserIntent();
        intent.putExtra("url_key", url);
        // The title is put even when null; only the isHideTitleBar overloads skip an empty title.
        intent.putExtra("custom_title", title);
        mContext.startActivity(intent);
    }

    @Override
    public void openNewWindow(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = getBaseBrowserIntent();
        intent.putExtra("url_key", url);
        // Marks the screen with "is_open_new_window" true; the receiving activity reads this
        // extra.
        intent.putExtra("is_open_new_window", true);
        mContext.startActivity(intent);
    }

    @Override
    public void openNewWindow(String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = getBaseBrowserIntent();
        intent.putExtra("url_key", url);
        intent.putExtra("is_open_new_window", true);
        intent.putExtra("custom_title", title);
        mContext.startActivity(intent);
    }

    @Override
    public void openNewWindowNotAddHeader(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = getBaseBrowserIntent();
        intent.putExtra("url_key", url);
        intent.putExtra("is_open_new_window", true);
        // "url_is_header" false is the only difference from openNewWindow; the flag is read by the
        // activity.
        intent.putExtra("url_is_header", false);
        mContext.startActivity(intent);
    }

    @Override
    public void openNewWindowNotAddHeader(String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = getBaseBrowserIntent();
        intent.putExtra("url_key", url);
        intent.putExtra("is_open_new_window", true);
        intent.putExtra("custom_title", title);
        intent.putExtra("url_is_header", false);
        mContext.startActivity(intent);
    }

    @Override
    public void openNewWindowNotAddHeaderWithOrientation(String url, boolean isLandscape) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The caller's isLandscape, not the configured style, chooses between the landscape and
        // portrait activities.
        Intent intent = getBaseBrowserIntentWithOrientation(isLandscape);
        intent.putExtra("url_key", url);
        intent.putExtra("is_open_new_window", true);
        intent.putExtra("url_is_header", false);
        mContext.startActivity(intent);
    }

    @Override
    public void openNewWindowNotAddHeaderWithOrientation(String url, String title, boolean isLandscape) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = getBaseBrowserIntentWithOrientation(isLandscape);
        intent.putExtra("url_key", url);
        intent.putExtra("is_open_new_window", true);
        intent.putExtra("custom_title", title);
        intent.putExtra("url_is_header", false);
        intent.putExtra("is_landscape", isLandscape);
        mContext.startActivity(intent);
    }

    @Override
    public void openNotAddHeader(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = getBaseBrowserIntent();
        intent.putExtra("url_key", url);
        intent.putExtra("url_is_header", false);
        mContext.startActivity(intent);
    }

    @Override
    public void openNotAddHeader(String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = getBaseBrowserIntent();
        intent.putExtra("url_key", url);
        intent.putExtra("custom_title", title);
        intent.putExtra("url_is_header", false);
        mContext.startActivity(intent);
    }

    @Override
    public void openNotAddHeaderAdCommonWebView(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The ad intent takes its orientation from the configured style and also carries "is_ad"
        // true.
        Intent intent = getAdBrowserIntent();
        intent.putExtra("url_key", url);
        intent.putExtra("url_is_header", false);
        mContext.startActivity(intent);
    }

    @Override
    public void openNotAddHeaderAdCommonWebView(String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = getAdBrowserIntent();
        intent.putExtra("url_key", url);
        intent.putExtra("custom_title", title);
        intent.putExtra("url_is_header", false);
        mContext.startActivity(intent);
    }


    @Override
    public void openWithOrientation(String url, boolean isLandscape) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = getBaseBrowserIntentWithOrientation(isLandscape);
        intent.putExtra("url_key", url);
        intent.putExtra("is_landscape", isLandscape);
        mContext.startActivity(intent);
    }

    @Override
    public void openWithOrientation(String url, String title, boolean isLandscape) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = getBaseBrowserIntentWithOrientation(isLandscape);
        intent.putExtra("url_key", url);
        intent.putExtra("custom_title", title);
        intent.putExtra("is_landscape", isLandscape);
        mContext.startActivity(intent);
    }


    @Override
    public void openNewWindowWithOrientation(String url, boolean isLandscape) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = getBaseBrowserIntentWithOrientation(isLandscape);
        intent.putExtra("url_key", url);
        intent.putExtra("is_open_new_window", true);
        intent.putExtra("is_landscape", isLandscape);
        mContext.startActivity(intent);
    }

    @Override
    public void openNewWindowWithOrientation(String url, String title, boolean isLandscape) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = getBaseBrowserIntentWithOrientation(isLandscape);
        intent.putExtra("url_key", url);
        intent.putExtra("is_open_new_window", true);
        intent.putExtra("custom_title", title);
        intent.putExtra("is_landscape", isLandscape);
        mContext.startActivity(intent);
    }

    @Override
    public void openNotAddHeaderWithOrientation(String url, boolean isLandscape) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = getBaseBrowserIntentWithOrientation(isLandscape);
        intent.putExtra("url_key", url);
        intent.putExtra("url_is_header", false);
        intent.putExtra("is_landscape", isLandscape);
        mContext.startActivity(intent);
    }

    @Override
    public void openNotAddHeaderWithOrientation(String url, String title, boolean isLandscape) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = getBaseBrowserIntentWithOrientation(isLandscape);
        intent.putExtra("url_key", url);
        intent.putExtra("custom_title", title);
        intent.putExtra("url_is_header", false);
        intent.putExtra("is_landscape", isLandscape);
        mContext.startActivity(intent);
    }

    @Override
    public void openNotAddHeaderAdCommonWebViewWithOrientation(String url, boolean isLandscape) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Here the caller's isLandscape chooses the ad activity instead of the configured style.
        Intent intent = getAdBrowserIntent(isLandscape);
        intent.putExtra("url_key", url);
        intent.putExtra("url_is_header", false);
        intent.putExtra("is_landscape", isLandscape);
        mContext.startActivity(intent);
    }

    @Override
    public void openNotAddHeaderAdCommonWebViewWithOrientation(String url, String title, boolean isLandscape) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = getAdBrowserIntent(isLandscape);
        intent.putExtra("url_key", url);
        intent.putExtra("custom_title", title);
        intent.putExtra("url_is_header", false);
        intent.putExtra("is_landscape", isLandscape);
        mContext.startActivity(intent);
    }

    @Override
    public String[] listDependencies() {
        return new String[]{""};
    }

    @Override
    public String getModuleName() {
        // Used as the registration key in init.
        return "browser";
    }

    @Override
    public void open(String url, String title, boolean isHideTitleBar) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Passing isHideTitleBar true forces "is_show_titlebar" to false whatever the style says;
        // false falls back to the style's value.
        Intent intent = getBaseBrowserIntent(isHideTitleBar);
        intent.putExtra("url_key", url);
        // Unlike the two-argument overloads, a null or empty title is left out of the intent
        // entirely.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("custom_title", title);
        }
        mContext.startActivity(intent);
    }

    @Override
    public void openNewWindow(String url, String title, boolean isHideTitleBar) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = getBaseBrowserIntent(isHideTitleBar);
        intent.putExtra("url_key", url);
        intent.putExtra("is_open_new_window", true);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("custom_title", title);
        }
        mContext.startActivity(intent);
    }

    @Override
    public void openWithOrientation(String url, String title, boolean isHideTitleBar, boolean isLandscapt) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Both flags go to the builder: one sets the title bar extra, the other picks the
        // landscape or portrait activity.
        Intent intent = getBaseBrowserIntentWithOrientation(isHideTitleBar, isLandscapt);
        intent.putExtra("url_key", url);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("custom_title", title);
        }
        intent.putExtra("is_landscape", isLandscapt);
        mContext.startActivity(intent);
    }

    @Override
    public void openNewWindowWithOrientation(String url, String title, boolean isHideTitleBar, boolean isLandscapt) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = getBaseBrowserIntentWithOrientation(isHideTitleBar, isLandscapt);
        intent.putExtra("url_key", url);
        intent.putExtra("is_open_new_window", true);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("custom_title", title);
        }
        intent.putExtra("is_landscape", isLandscapt);
        mContext.startActivity(intent);
    }


    /**
     * Sends the callback data as a broadcast restricted by setPackage to this app's own package,
     * so only receivers in the app see it; the browser screens are expected to match callbackToken
     * to their pending call.
     */
    @Override
    public void callbackJS(String callbackToken, String callbackFun, String resultJson) {
        Intent intent = new Intent();
        intent.setAction("callback_js_broadcast_action");
        intent.setPackage(BBModuleManager.getContext().getPackageName());
        intent.putExtra("callbackToken", callbackToken);
        intent.putExtra("callbackFun", callbackFun);
        intent.putExtra("resultJson", resultJson);
        BBModuleManager.getContext().sendBroadcast(intent);
    }

    /**
     * Same package-scoped broadcast pattern as callbackJS, with the target URL under "gotoUrl".
     */
    @Override
    public void callbackReloadUrl(String callbackToken, String gotoUrl) {
        Intent intent = new Intent();
        intent.setAction("callback_reload_url_action");
        intent.setPackage(BBModuleManager.getContext().getPackageName());
        intent.putExtra("callbackToken", callbackToken);
        intent.putExtra("gotoUrl", gotoUrl);
        BBModuleManager.getContext().sendBroadcast(intent);
    }

    @Override
    public void release() {

    }

    @Override
    public int getModuleVersion() {
        // Fixed module version reported to the module manager.
        return 10000;
    }

    @Override
    public String desc() {
        // Returns an empty string in debug mode and null otherwise.
        if (isDebug) {
            return "";
        }
        return null;
    }

    @Override
    public Object getIModuleImpl() {
        // Delegates the choice of implementation object to ModuleImplProvider.
        return ModuleImplProvider.provide(this);
    }


    /**
     * Carries no extras; every receiver of this package-scoped action gets the same signal.
     */
    @Override
    public void finishAllBrowserActivity() {
        Intent intent = new Intent();
        intent.setAction("finish_browser_activity_broadcast_action");
        intent.setPackage(BBModuleManager.getContext().getPackageName());
        BBModuleManager.getContext().sendBroadcast(intent);
    }

    /**
     * Package-scoped broadcast with no extras, like finishAllBrowserActivity.
     */
    @Override
    public void protocolRefreshWeb() {
        Intent intent = new Intent();
        intent.setAction("refresh_web_broadcast_action");
        intent.setPackage(BBModuleManager.getContext().getPackageName());
        BBModuleManager.getContext().sendBroadcast(intent);
    }

    /**
     * Default builder: title bar as the style says, orientation from the style.
     */
    private Intent getBaseBrowserIntent() {
        return getBaseBrowserIntent(false);
    }

    /**
     * Builds the intent for ordinary pages. The activity is chosen from two style flags:
     * multiprocess with landscape gives BrowserLandscapeActivity, multiprocess with portrait gives
     * BrowserActivity, and otherwise the main-process landscape or portrait activity.
     */
    private Intent getBaseBrowserIntent(boolean isHideTitleBar) {
        Intent intent = new Intent();
        if (BrowserConfig.getInstance().getBrowserCustomStyleBean().isMultiprocess()) {
            L.log("=====jdoe====多进程模式");
            if (BrowserConfig.getInstance().getBrowserCustomStyleBean().isLandscape()) {
                intent.setClassName(mContext, BrowserLandscapeActivity.class.getName());
            } else {
                intent.setClassName(mContext, BrowserActivity.class.getName());
            }
        } else {
            L.log("=====jdoe====主进程模式");
            if (BrowserConfig.getInstance().getBrowserCustomStyleBean().isLandscape()) {
                intent.setClassName(mContext, BrowserLandscapeMainProcessActivity.class.getName());
            } else {
                intent.setClassName(mContext, BrowserMainProcessActivity.class.getName());
            }
        }
        if (isHideTitleBar) {
            intent.putExtra("is_show_titlebar", false);
        } else {
            intent.putExtra("is_show_titlebar", BrowserConfig.getInstance().getBrowserCustomStyleBean().isShowTitleBar());
        }
        // By this point the style has already been dereferenced above, so this check does not
        // shield the earlier calls.
        if (BrowserConfig.getInstance().getBrowserCustomStyleBean() != null) {
            intent.putExtra("is_landscape", BrowserConfig.getInstance().getBrowserCustomStyleBean().isLandscape());
        }
        // Consumes the one-shot exit-page key so later intents do not carry it.
        if (!TextUtils.isEmpty(keySpecifyExitPage)) {
            intent.putExtra("KeySpecifyExitPage", keySpecifyExitPage);
            keySpecifyExitPage = "";
        }
        // NEW_TASK is needed because mContext is the application context, and Android requires
        // this flag when starting an activity from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Reads the orientation from the configured style and passes it on, so both ad paths share one
     * builder.
     */
    private Intent getAdBrowserIntent() {
        return getAdBrowserIntent(BrowserConfig.getInstance().getBrowserCustomStyleBean().isLandscape());
    }

    /**
     * Builds the intent for ad pages. In multiprocess mode it targets the ad activities; in
     * main-process mode it targets the same main-process activities as ordinary pages and only the
     * "is_ad" extra tells them apart.
     */
    private Intent getAdBrowserIntent(boolean isLandscape) {
        Intent intent = new Intent();
        if (BrowserConfig.getInstance().getBrowserCustomStyleBean().isMultiprocess()) {
            L.log("=====jdoe====多进程模式");
            if (isLandscape) {
                intent.setClassName(mContext, BrowserLandscapeAdActivity.class.getName());
            } else {
                intent.setClassName(mContext, BrowserAdActivity.class.getName());
            }
        } else {
            L.log("=====jdoe====主进程模式");
            if (isLandscape) {
                intent.setClassName(mContext, BrowserLandscapeMainProcessActivity.class.getName());
            } else {
                intent.setClassName(mContext, BrowserMainProcessActivity.class.getName());
            }
        }
        // The ad builder takes no isHideTitleBar argument, so the title bar always follows the
        // style.
        intent.putExtra("is_show_titlebar", BrowserConfig.getInstance().getBrowserCustomStyleBean().isShowTitleBar());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("is_ad", true);
        // Consumes the exit-page key exactly as the base builder does.
        if (!TextUtils.isEmpty(keySpecifyExitPage)) {
            intent.putExtra("KeySpecifyExitPage", keySpecifyExitPage);
            keySpecifyExitPage = "";
        }
        return intent;
    }

    /**
     * Keeps the title bar as the style says and only overrides orientation.
     */
    private Intent getBaseBrowserIntentWithOrientation(boolean isLandscape) {
        return getBaseBrowserIntentWithOrientation(false, isLandscape);
    }


    /**
     * Same activity table as getBaseBrowserIntent, but isLandscapt replaces the style's landscape
     * flag both for the choice of activity and for the "is_landscape" extra.
     */
    private Intent getBaseBrowserIntentWithOrientation(boolean isHideTitleBar, boolean isLandscapt) {
        Intent intent = new Intent();
        if (BrowserConfig.getInstance().getBrowserCustomStyleBean().isMultiprocess()) {
            L.log("=====jdoe====多进程模式");
            if (isLandscapt) {
                intent.setClassName(mContext, BrowserLandscapeActivity.class.getName());
            } else {
                intent.setClassName(mContext, BrowserActivity.class.getName());
            }
        } else {
            L.log("=====jdoe====主进程模式");
            if (isLandscapt) {
                intent.setClassName(mContext, BrowserLandscapeMainProcessActivity.class.getName());
            } else {
                intent.setClassName(mContext, BrowserMainProcessActivity.class.getName());
            }
        }
        if (isHideTitleBar) {
            intent.putExtra("is_show_titlebar", false);
        } else {
            intent.putExtra("is_show_titlebar", BrowserConfig.getInstance().getBrowserCustomStyleBean().isShowTitleBar());
        }
        // Written from the argument, so callers that put "is_landscape" again only repeat the same
        // value.
        intent.putExtra("is_landscape", isLandscapt);
        if (!TextUtils.isEmpty(keySpecifyExitPage)) {
            intent.putExtra("KeySpecifyExitPage", keySpecifyExitPage);
            keySpecifyExitPage = "";
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Stores the key for the next intent built; a later call before any open replaces the earlier
     * value.
     */
    @Override
    public void setKeySpecifyExitPage(String keySpecifyExitPage) {
        this.keySpecifyExitPage = keySpecifyExitPage;
    }

    /**
     * Builds a WebViewFragment with the same extra keys as the intents, for embedding the browser
     * in another screen. It does not consult BrowserConfig and does not consume
     * keySpecifyExitPage.
     */
    public Fragment getBrowserFragment(String mUrl, boolean isNewWindow,
                                       boolean isShowTitle, boolean doOnPause, String cusTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("url_key", mUrl);
        bundle.putBoolean("is_open_new_window", isNewWindow);
        bundle.putBoolean("is_show_titlebar", isShowTitle);
        bundle.putBoolean("is_do_onpause", doOnPause);
        bundle.putString("custom_title", cusTitle);
        Fragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
