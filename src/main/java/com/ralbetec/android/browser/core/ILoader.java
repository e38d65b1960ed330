package com.ralbetec.android.browser.core;

import com.ralbetec.android.protocollibrary.header.IBrowserTransform;

/**
 * Loads, posts and reloads pages, with a transform supplied through setTransform.
 */
public interface ILoader {


    void prepare();

    void setTransform(IBrowserTransform transform);

    void reload();

    void postUrl(String url);

    void loadUrl(String url);

}
