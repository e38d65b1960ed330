/*
 * Builds browser screen settings and browser fragments. createDefaultStyle fills a
 * BrowserCustomStyleBean with fixed drawables, strings, and colours resolved from the app context.
 * createBrowserFragment asks the registered browser module for a fragment.
 */
package com.ralbetec.jalnoren.base.utils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ralbetec.android.base.BB;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.module.IBrowser;
import com.ralbetec.android.browser.BBBrowser;
import com.ralbetec.android.browser.interactive.BrowserCustomStyleBean;
import com.ralbetec.jalnoren.base.R;

public class BrowserStyleUtils {


    /**
     * 获取浏览器默认样式
     */
    public static BrowserCustomStyleBean createDefaultStyle() {
        BrowserCustomStyleBean styleBean = new BrowserCustomStyleBean();

        // The toolbar background, toolbar title colour and more image all receive
        // Integer.MAX_VALUE rather than a resource id.
        styleBean.setToolbarBgDrawable(Integer.MAX_VALUE);
        styleBean.setToolbarTitleColorNotId(Integer.MAX_VALUE);
        styleBean.setShowTitleBar(true);
        styleBean.setWebViewBgColor(ContextCompat.getColor(BBModuleManager.getAppContext(), R.color.common_color_white));

        styleBean.setBackImgDrawable(R.drawable.replaceable_drawable_back);

        styleBean.setMoreImgDrawable(Integer.MAX_VALUE);
        styleBean.setShowMoreMenuBtn(false);
        styleBean.setProgressBarDrawable(R.drawable.browser_webview_progress);

        styleBean.setLoadingErrorImgDrawable(R.drawable.replaceable_drawable_no_network_default);
        styleBean.setLoadingErrorText(BBModuleManager.getAppContext().getString(R.string.common_no_net));
        styleBean.setLoadingErrorTextColorNotId(ContextCompat.getColor(BBModuleManager.getAppContext(), R.color.common_gray_99));
        // A dimension resource id is passed here, not a pixel or sp value.
        styleBean.setLoadingErrorTextSize(R.dimen.common_sp_17);

        styleBean.setStatusBarLightMode(true);
        styleBean.setShowCloseBtn(false);
        return styleBean;
    }

    public static Fragment createBrowserFragment(String url, boolean isHideCancelButton) {
        IBrowser iBrowser = BB.getBrowser();
        // Returns null when BB has no browser module. A non-null module is cast to BBBrowser, so
        // another IBrowser implementation would throw a ClassCastException.
        if (iBrowser != null) {
            return ((BBBrowser) iBrowser).getBrowserFragment(
                    url,
                    false,
                    isHideCancelButton,
                    true,
                    ""
            );
        }
        return null;
    }

}
