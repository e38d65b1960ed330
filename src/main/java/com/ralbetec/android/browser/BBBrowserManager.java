/*
 * Gives callers one static entry point for the browser module. Most methods fetch the registered
 * IBrowser from BB on each call and forward their arguments to it. When no browser is registered,
 * a void call does nothing and a fragment getter returns null. Two methods do not use the
 * IBrowser: loadUrl sends an app-local broadcast instead, and setBrowserCustomStyle stores the
 * style in BrowserConfig for browser pages to read later.
 */
package com.ralbetec.android.browser;

import android.content.Intent;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.ralbetec.android.base.BB;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.module.IBrowser;
import com.ralbetec.android.browser.interactive.BrowserCustomStyleBean;
import com.ralbetec.android.util.GsonUtils;

@Keep
public class BBBrowserManager {
    //--------------------------------------------------------------------------------------------------
    //通过广播加载Url
    public static void loadUrl(String callbackToken, String url) {
        Intent intent = new Intent();
        intent.setAction("load_url");
        // Restricting the broadcast to this app's own package means only receivers inside this app
        // get the url and token.
        intent.setPackage(BBModuleManager.getContext().getPackageName());
        intent.putExtra("callbackToken", callbackToken);
        intent.putExtra("url", url);
        BBModuleManager.getContext().sendBroadcast(intent);
    }

    //--------------------------------------------------------------------------------------------------
    //打开浏览器
    public static void open(String url) {
        // The browser is looked up again on every call and never cached, so a browser registered
        // later is still picked up; until one exists the request is silently dropped.
        IBrowser iBBBrowser = BB.getBrowser();
        if (iBBBrowser != null) {
            iBBBrowser.open(url);
        }
    }

    /**
     * The overloads that take specifyExitPage pass it through unchanged; BrowserBaseActivity
     * treats a non-empty value as an activity class name to start when the page finishes.
     */
    public static void open(String url, String specifyExitPage) {
        IBrowser iBBBrowser = BB.getBrowser();
        if (iBBBrowser != null) {
            iBBBrowser.open(url, specifyExitPage);
        }
    }

    /**
     * landscape is passed through as given; the getBrowserFragment javadoc below reads true as
     * horizontal and false as vertical.
     */
    public static void openWithOrientation(String url, boolean landscape) {
        IBrowser iBBBrowser = BB.getBrowser();
        if (iBBBrowser != null) {
            iBBBrowser.openWithOrientation(url, landscape);
        }
    }

    public static void openWithOrientation(String url, String specifyExitPage, boolean landscape) {
        IBrowser iBBBrowser = BB.getBrowser();
        if (iBBBrowser != null) {
            iBBBrowser.openWithOrientation(url, specifyExitPage, landscape);
        }
    }

    /**
     * 打开新浏览器窗口
     */
    public static void openNewWindow(String url) {
        IBrowser iBBBrowser = BB.getBrowser();
        if (iBBBrowser != null) {
            iBBBrowser.openNewWindow(url);
        }
    }

    public static void openNewWindow(String url, String specifyExitPage) {
        IBrowser iBBBrowser = BB.getBrowser();
        if (iBBBrowser != null) {
            iBBBrowser.openNewWindow(url, specifyExitPage);
        }
    }

    public static void openNewWindowWithOrientation(String url, boolean landscape) {
        IBrowser iBBBrowser = BB.getBrowser();
        if (iBBBrowser != null) {
            iBBBrowser.openNewWindowWithOrientation(url, landscape);
        }
    }

    public static void openNewWindowWithOrientation(String url, String specifyExitPage, boolean landscape) {
        IBrowser iBBBrowser = BB.getBrowser();
        if (iBBBrowser != null) {
            iBBBrowser.openNewWindowWithOrientation(url, specifyExitPage, landscape);
        }
    }

    /**
     * 打开浏览器窗口(不添加H5接口类型)
     */
    public static void openNotAddHeader(String url) {
        IBrowser iBBBrowser = BB.getBrowser();
        if (iBBBrowser != null) {
            iBBBrowser.openNotAddHeader(url);
        }
    }

    public static void openNotAddHeader(String url, String specifyExitPage) {
        IBrowser iBBBrowser = BB.getBrowser();
        if (iBBBrowser != null) {
            iBBBrowser.openNotAddHeader(url, specifyExitPage);
        }
    }

    public static void openNotAddHeaderWithOrientation(String url, boolean landscape) {
        IBrowser iBBBrowser = BB.getBrowser();
        if (iBBBrowser != null) {
            iBBBrowser.openNotAddHeaderWithOrientation(url, landscape);
        }
    }

    public static void openNotAddHeaderWithOrientation(String url, String specifyExitPage, boolean landscape) {
        IBrowser iBBBrowser = BB.getBrowser();
        if (iBBBrowser != null) {
            iBBBrowser.openNotAddHeaderWithOrientation(url, specifyExitPage, landscape);
        }
    }

    /**
     * 打开新的窗口，不添加H5接口类型
     */
    public static void openNewWindowNotAddHeader(String url) {
        IBrowser iBBBrowser = BB.getBrowser();
        if (iBBBrowser != null) {
            iBBBrowser.openNewWindowNotAddHeader(url);
        }
    }

    public static void openNewWindowNotAddHeader(String url, String specifyExitPage) {
        IBrowser iBBBrowser = BB.getBrowser();
        if (iBBBrowser != null) {
            iBBBrowser.openNewWindowNotAddHeader(url, specifyExitPage);
        }
    }

    public static void openNewWindowNotAddHeaderWithOrientation(String url, boolean landscape) {
        IBrowser iBBBrowser = BB.getBrowser();
        if (iBBBrowser != null) {
            iBBBrowser.openNewWindowNotAddHeaderWithOrientation(url, landscape);
        }
    }

    public static void openNewWindowNotAddHeaderWithOrientation(String url, String specifyExitPage, boolean landscape) {
        IBrowser iBBBrowser = BB.getBrowser();
        if (iBBBrowser != null) {
            iBBBrowser.openNewWindowNotAddHeaderWithOrientation(url, specifyExitPage, landscape);
        }
    }

    /**
     * 打开普通WebView，不添加H5接口类型
     */
    public static void openNotAddHeaderAdCommonWebView(String url) {
        IBrowser iBBBrowser = BB.getBrowser();
        if (iBBBrowser != null) {
            iBBBrowser.openNotAddHeaderAdCommonWebView(url);
        }
    }

    public static void openNotAddHeaderAdCommonWebView(String url, String specifyExitPage) {
        IBrowser iBBBrowser = BB.getBrowser();
        if (iBBBrowser != null) {
            iBBBrowser.openNotAddHeaderAdCommonWebView(url, specifyExitPage);
        }
    }

    public static void openNotAddHeaderAdCommonWebViewWithOrientation(String url, boolean landscape) {
        IBrowser iBBBrowser = BB.getBrowser();
        if (iBBBrowser != null) {
            iBBBrowser.openNotAddHeaderAdCommonWebViewWithOrientation(url, landscape);
        }
    }

    public static void openNotAddHeaderAdCommonWebViewWithOrientation(String url, String specifyExitPage, boolean landscape) {
        IBrowser iBBBrowser = BB.getBrowser();
        if (iBBBrowser != null) {
            iBBBrowser.openNotAddHeaderAdCommonWebViewWithOrientation(url, specifyExitPage, landscape);
        }
    }

    /**
     * 设置退出页的key后打开浏览器
     */
    public static void openWithKeySpecifyExitPage(String url, String specifyExitPage, String keySpecifyExitPage) {
        // The key must be set before open is called so the page that open starts can see it; if no
        // browser is registered, neither step runs.
        IBrowser iBBBrowser = BB.getBrowser();
        if (iBBBrowser != null) {
            iBBBrowser.setKeySpecifyExitPage(keySpecifyExitPage);
            iBBBrowser.open(url, specifyExitPage);
        }
    }

    //--------------------------------------------------------------------------------------------------
    //获取Fragment

    /**
     * 获取浏览器Fragment
     */
    public static Fragment getBrowserFragment(String url) {
        // The single-argument form defaults to landscape true and an empty exit page, which means
        // no exit page.
        return getBrowserFragment(url, true, "");
    }

    public static Fragment getBrowserFragment(String url, String specifyExitPage) {
        return getBrowserFragment(url, true, specifyExitPage);
    }

    /**
     * 获取浏览器Fragment
     *
     * @param landscape true :Horizontal false :vertical
     */
    public static Fragment getBrowserFragment(String url, boolean landscape) {
        return getBrowserFragment(url, landscape, "");
    }

    /**
     * 获取浏览器Fragment
     *
     * @param landscape          true :Horizontal false :vertical
     */
    public static Fragment getBrowserFragment(String url, boolean landscape, String specifyExitPage) {
        IBrowser iBBBrowser = BB.getBrowser();
        if (iBBBrowser != null) {
            // The cast requires the registered IBrowser to be a BBBrowser; any other
            // implementation throws ClassCastException here instead of returning null. The second
            // argument false marks this as a fragment for the current window.
            return ((BBBrowser) iBBBrowser).getBrowserFragment(url, false, false, landscape, specifyExitPage);
        }
        return null;
    }

    /**
     * 获取新窗口浏览器Fragment
     */
    public static Fragment getBrowserFragmentNewWindow(String url) {
        // Uses the same defaults as getBrowserFragment(String): landscape true and no exit page.
        return getBrowserFragmentNewWindow(url, true, "");
    }

    /**
     * 获取新窗口浏览器Fragment
     *
     * @param landscape          true :Horizontal false :vertical
     */
    public static Fragment getBrowserFragmentNewWindow(String url, boolean landscape) {
        return getBrowserFragmentNewWindow(url, landscape, "");
    }

    /**
     * 获取新窗口浏览器Fragment
     *
     * @param landscape          true :Horizontal false :vertical
     */
    public static Fragment getBrowserFragmentNewWindow(String url, boolean landscape, String specifyExitPage) {
        IBrowser iBBBrowser = BB.getBrowser();
        if (iBBBrowser != null) {
            // Differs from getBrowserFragment only in passing true as the second flag, so the
            // fragment is a new-window fragment; it needs the same BBBrowser cast.
            return ((BBBrowser) iBBBrowser).getBrowserFragment(url, true, false, landscape, specifyExitPage);
        }
        return null;
    }

    //--------------------------------------------------------------------------------------------------
    //API
    public static void finishAllBrowserActivity() {
        IBrowser iBBBrowser = BB.getBrowser();
        if (iBBBrowser != null) {
            // Forwards to the browser if one is registered; when none is registered, nothing
            // happens.
            iBBBrowser.finishAllBrowserActivity();
        }
    }

    /**
     * JS回调，向JS传递信息
     */
    public static void callbackJS(String callbackToken, String url, String param) {
        IBrowser iBBBrowser = BB.getBrowser();
        if (iBBBrowser != null) {
            // callbackToken identifies which pending JS request receives param; the call is
            // dropped when no browser is registered.
            iBBBrowser.callbackJS(callbackToken, url, param);
        }
    }

    /**
     * 重载Url
     */
    public static void callbackReloadUrl(String callbackToken, String url) {
        IBrowser iBBBrowser = BB.getBrowser();
        if (iBBBrowser != null) {
            // Unlike loadUrl, this goes through the registered IBrowser directly instead of a
            // broadcast, so it has no effect while no browser exists.
            iBBBrowser.callbackReloadUrl(callbackToken, url);
        }
    }

    /**
     * 刷新h5
     */
    public static void protocolRefreshWeb() {
        IBrowser iBBBrowser = BB.getBrowser();
        if (iBBBrowser != null) {
            iBBBrowser.protocolRefreshWeb();
        }
    }

    /**
     * 设置浏览器自定义样式
     */
    public static void setBrowserCustomStyle(BrowserCustomStyleBean browserCustomStyleBean) {
        // 支持多进程使用
        if (browserCustomStyleBean.isMultiprocess()) {
            // For multiprocess use the bean is serialized to JSON and handed to a static setter,
            // so another process can rebuild it from the string rather than share the object.
            String jsonString = GsonUtils.toJson(browserCustomStyleBean);
            BrowserConfig.setTemporaryBrowserCustomStyleBean(jsonString);
        } else {
            // In the single-process case the bean object itself is stored on the BrowserConfig
            // singleton; BrowserBaseActivity later reads it through getBrowserCustomStyleBean.
            BrowserConfig.getInstance().setMainProcessBrowserCustomStyleBean(browserCustomStyleBean);
        }
    }
}
