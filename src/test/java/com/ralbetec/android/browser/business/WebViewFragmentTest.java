package com.ralbetec.android.browser.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.browser.BBBrowser;
import com.ralbetec.android.browser.BrowserConfig;
import com.ralbetec.android.browser.R;
import com.ralbetec.android.browser.interactive.BrowserCustomStyleBean;
import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.browser.route.BBRouteConstant;
import com.ralbetec.android.browser.route.FakeRouteHost;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The H5 page: its JS bridge answers the page, and a page that never loads ends in the error view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewFragmentTest {

    // The hosts can't be reached here, so the page never finishes loading.
    private static final String PAGE = "https://account.example/Account/ProductPrivacy";

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        BBRoute.setRouteInterface(null);
        BrowserConfig.getInstance().setMainProcessBrowserCustomStyleBean(null);
    }

    private static WebViewFragment open() {
        Bundle args = new Bundle();
        args.putString("url_key", PAGE);
        args.putBoolean("is_show_titlebar", true);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static WebView realWebView(WebViewFragment fragment) {
        return (WebView) fragment.getWebView().getContent();
    }

    @Test
    public void bridgeAnswersThePageAndCallsBackOnlyTheCallingPage() throws Exception {
        FakeRouteHost host = new FakeRouteHost();
        host.answers.put("isVip", true);
        BBRoute.setRouteInterface(host.create());
        WebViewFragment fragment = open();
        WebView webView = realWebView(fragment);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());

        BrowserAndroidInterface bridge = (BrowserAndroidInterface) shadowOf(webView).getJavascriptInterface("AndroidService");
        assertNotNull(bridge);
        JSONObject answer = new JSONObject(bridge.openProtocol("jalnoren://shop/isVip"));
        assertEquals(BBRouteConstant.STATUS_SUCCESS, answer.getInt("status"));
        assertEquals("true", answer.getString("data"));
        assertEquals(BBRouteConstant.STATUS_PARAM_ERROR, new JSONObject(bridge.openProtocol("")).getInt("status"));
        assertEquals(BBRouteConstant.STATUS_NOT_FOUND, new JSONObject(bridge.openProtocol("jalnoren://shop/noSuchAction")).getInt("status"));

        BBBrowser browser = BBBrowser.getInstance(RuntimeEnvironment.getApplication(), false);
        browser.callbackJS("other-page", "onResult", "{\"ok\":1}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());

        browser.callbackJS(String.valueOf(fragment.getWebView().getCallbackToken()), "onResult", "{\"ok\":1}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onResult('{\"ok\":1}')", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageThatNeverLoadsShowsTheErrorViewAfterTheTimeout() {
        WebViewFragment fragment = open();
        View root = fragment.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.browser_loading_layout).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        assertEquals(View.VISIBLE, root.findViewById(R.id.browser_loading_error_layout).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.browser_loading_layout).getVisibility());
    }

    @Test
    public void pageThatNeverLoadsFallsBackToTheStyleLocalPage() {
        BrowserCustomStyleBean style = new BrowserCustomStyleBean();
        style.setDefaultLocalWebPath("file:///android_asset/privacy.html");
        BrowserConfig.getInstance().setMainProcessBrowserCustomStyleBean(style);
        WebViewFragment fragment = open();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        assertEquals("file:///android_asset/privacy.html", shadowOf(realWebView(fragment)).getLastLoadedUrl());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.browser_loading_error_layout).getVisibility());
    }
}
