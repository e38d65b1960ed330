package com.ralbetec.android.base.module;

/**
 * 浏览器模块接口
 */
public interface IBrowser {

    void open(String url);

    void open(String url, String title);

    void open(String url, String title, boolean isHideTitleBar);

    void openNewWindow(String url);

    void openNewWindow(String url, String title);

    void openNewWindow(String url, String title, boolean isHideTitleBar);

    void openNewWindowNotAddHeader(String url);

    void openNewWindowNotAddHeader(String url, String title);

    void openNewWindowNotAddHeaderWithOrientation(String url, boolean isLandscape);

    void openNewWindowNotAddHeaderWithOrientation(String url, String title, boolean isLandscape);

    void openNotAddHeader(String url);

    void openNotAddHeader(String url, String title);

    void openNotAddHeaderAdCommonWebView(String url);

    void openNotAddHeaderAdCommonWebView(String url, String title);

    void openWithOrientation(String url, boolean isLandscape);

    void openWithOrientation(String url, String title, boolean isLandscape);

    void openWithOrientation(String url, String title, boolean isHideTitleBar, boolean isLandscape);

    void openNewWindowWithOrientation(String url, boolean isLandscape);

    void openNewWindowWithOrientation(String url, String title, boolean isLandscape);

    void openNewWindowWithOrientation(String url, String title, boolean isHideTitleBar, boolean isLandscape);

    void openNotAddHeaderWithOrientation(String url, boolean isLandscape);

    void openNotAddHeaderWithOrientation(String url, String title, boolean isLandscape);

    void openNotAddHeaderAdCommonWebViewWithOrientation(String url, boolean isLandscape);

    void openNotAddHeaderAdCommonWebViewWithOrientation(String url, String title, boolean isLandscape);

    /**
     * 把结果回调给 H5 页面的 JS 方法
     */
    void callbackJS(String callbackToken, String callbackFun, String resultJson);

    void callbackReloadUrl(String callbackToken, String gotoUrl);

    void finishAllBrowserActivity();

    void protocolRefreshWeb();

    void setKeySpecifyExitPage(String keySpecifyExitPage);
}
