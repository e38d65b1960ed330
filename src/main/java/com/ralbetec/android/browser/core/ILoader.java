package com.ralbetec.android.browser.core;

import com.ralbetec.android.protocollibrary.header.IBrowserTransform;

/**
 * Loads and reloads pages, with a transform supplied through setTransformer.
 */
public interface ILoader {

    void setTransformer(IBrowserTransform transformer);

    void reload();

    /**
     * Reloads the current page from its pre-transform URL, through the transformer or not.
     */
    void reloadUrl(boolean needTransform);

    /**
     * Loads without the transformer, with the loader's own headers.
     */
    void loadUrlWithHeaders(String url);

    void loadUrl(String url);

}
