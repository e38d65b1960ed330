/*
 * Callback contract for showing a full-screen custom view, hiding it, and reporting it hidden.
 */
package com.ralbetec.android.browser.core;

import android.view.View;

public interface WebChromeClientProxy {

    void onShowCustomView(View view, CustomViewCallbackProxy callback);

    void onHideCustomView();

    interface CustomViewCallbackProxy {

        void onCustomViewHidden();
    }
}
