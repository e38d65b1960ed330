package com.ralbetec.android.browser.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.android.browser.core.client.IWebChromeClient;
import com.ralbetec.android.browser.core.client.IWebViewClient;
import com.ralbetec.android.browser.core.view.IWebViewContainer;

/**
 * Abstraction over a concrete web view engine, so that callers work through this interface and the
 * lifecycle methods it inherits rather than through a specific engine class.
 */
public interface IWebView extends ILifeCircle {

    void draw(Canvas canvas);

    /**
     * Handles the key, e.g. Back goes back in history; false when not consumed.
     */
    boolean handleKeyEvent(int keyCode, KeyEvent event);

    /**
     * Goes back one page; false when there is no history.
     */
    boolean goBack();

    boolean canGoForward();

    ILoader getLoader();

    void setTag(Object object);

    void setScrollEnabled(boolean isScrollEnable);

    /**
     * Registers an object under the given name so page scripts can call it. The remove call takes
     * the same name.
     */
    void addJavascriptInterface(String javascriptInterfaceName, Object javascriptInterface);

    void removeJavascriptInterface(String key, Object object);

    Bitmap captureBitmap();

    View getContent();

    void attachToContainer(ViewGroup parent, IWebViewContainer webViewContainer);

    int getHeight();

    int getWidth();

    void setFontSize(int fontSize);

    int getFontSize();

    int getProgress();

    /**
     * Identifies this page in route calls and JS callbacks.
     */
    int getCallbackToken();

    IWebViewClient getWebViewClient();

    IWebChromeClient getWebChromeClient();

}
