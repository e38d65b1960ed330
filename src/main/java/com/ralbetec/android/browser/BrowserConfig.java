package com.ralbetec.android.browser;

import android.text.TextUtils;

import com.ralbetec.android.browser.core.factory.WebViewFactory;
import com.ralbetec.android.browser.interactive.BrowserCustomStyleBean;
import com.ralbetec.android.protocollibrary.header.IBrowserTransform;
import com.ralbetec.android.util.GsonUtils;

/**
 * 浏览器模块的配置。页面样式按优先级取：只用一次的临时样式（JSON）、主进程样式、初始化时的默认样式。
 */
public class BrowserConfig {

    private static final BrowserConfig INSTANCE = new BrowserConfig();

    private static String temporaryBrowserCustomStyleBean;

    private BrowserCustomStyleBean defaultBrowserCustomStyleBean;
    private BrowserCustomStyleBean mainProcessBrowserCustomStyleBean;
    private WebViewFactory webViewFactory;
    private IBrowserTransform iBrowserTransform;

    private BrowserConfig() {
    }

    public static BrowserConfig getInstance() {
        return INSTANCE;
    }

    /**
     * 下一个打开的页面使用的样式（JSON），页面创建后清空
     */
    public static void setTemporaryBrowserCustomStyleBean(String styleJson) {
        temporaryBrowserCustomStyleBean = styleJson;
    }

    /**
     * 当前生效的样式，从不为 null
     */
    public BrowserCustomStyleBean getBrowserCustomStyleBean() {
        if (!TextUtils.isEmpty(temporaryBrowserCustomStyleBean)) {
            BrowserCustomStyleBean bean = GsonUtils.fromJson(temporaryBrowserCustomStyleBean, BrowserCustomStyleBean.class);
            if (bean != null) {
                return bean;
            }
        }
        if (mainProcessBrowserCustomStyleBean != null) {
            return mainProcessBrowserCustomStyleBean;
        }
        if (defaultBrowserCustomStyleBean == null) {
            defaultBrowserCustomStyleBean = new BrowserCustomStyleBean();
        }
        return defaultBrowserCustomStyleBean;
    }

    public void setDefaultBrowserCustomStyleBean(BrowserCustomStyleBean bean) {
        this.defaultBrowserCustomStyleBean = bean;
    }

    public void setMainProcessBrowserCustomStyleBean(BrowserCustomStyleBean bean) {
        this.mainProcessBrowserCustomStyleBean = bean;
    }

    public WebViewFactory getWebViewFactory() {
        return webViewFactory;
    }

    public void setWebViewFactory(WebViewFactory webViewFactory) {
        this.webViewFactory = webViewFactory;
    }

    public IBrowserTransform getiBrowserTransform() {
        return iBrowserTransform;
    }

    public void setIBrowserTransform(IBrowserTransform transform) {
        this.iBrowserTransform = transform;
    }
}
