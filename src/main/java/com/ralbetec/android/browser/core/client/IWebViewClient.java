package com.ralbetec.android.browser.core.client;

/**
 * 内核无关的页面跳转处理
 */
public interface IWebViewClient {

    /**
     * 处理页面跳转，返回 true 表示已处理
     */
    boolean shouldOverrideUrl(String url);

    /**
     * 处理 JS 直接传来的跳转协议（Client=...）
     */
    void handleClientProtocol(String protocol);
}
