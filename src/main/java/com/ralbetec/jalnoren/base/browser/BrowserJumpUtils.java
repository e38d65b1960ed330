/*
 * Fills a Bundle with url and title keys and navigates to one of the browser routes: a common
 * page, an FAQ page or a vertical customer-service page. A caller's Bundle is filled in place, and
 * a null one is replaced by a new Bundle. openHelpCenterList builds a help center url, optionally
 * tagged with a zone code, and shows it on the FAQ route.
 */
package com.ralbetec.jalnoren.base.browser;

import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.framework.router.PageRouterFix;
import com.ralbetec.jalnoren.core.service.ActivityRouter;

public class BrowserJumpUtils {

    public static void openUrl(String url, String title, String bgColor) {
        openCommonPage(url, title, null);
    }

    public static void openWithParams(String url, String title, String shareThumbUrl,
                                      String shareUrl, String shareTitle, String shareDes,
                                      String buttonBgLink, String bgColor, String linkEvent) {
        openCommonPage(url, title, null);
    }

    /**
     * The title always comes from the my_tab_faq string resource and overwrites any title already
     * in the bundle.
     */
    private static void openFaqPage(String url, boolean shouldShowTitleBtnBg, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle(4);
        }

        bundle.putString("url", url);
        bundle.putString("title", BBModuleManager.getContext().getString(R.string.my_tab_faq));
        bundle.putBoolean("browser_show_title_end_btn", shouldShowTitleBtnBg);
        // Navigates only when the router returns a postcard for the route. The route is built
        // twice, once for the check and once to navigate.
        if (PageRouterFix.INSTANCE.build("/browser/faq") != null) {
            PageRouterFix.INSTANCE.build("/browser/faq")
                    .with(bundle)
                    .navigation();
        }

    }

    public static void openCommonPage(String url, String title, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle(4);
        }

        // Existing url and title entries in a caller's bundle are overwritten.
        bundle.putString("url", url);
        bundle.putString("title", title);
        if (PageRouterFix.INSTANCE.build("/browser/common") != null) {
            PageRouterFix.INSTANCE.build("/browser/common")
                    .with(bundle)
                    .navigation();
        }

    }

    public static void openCustomerService(Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle(8);
        }
        bundle.putString("title", BBModuleManager.getContext().getString(R.string.my_tab_faq));
        bundle.putString("url", "https://cdn.example/customer/v2");
        // Navigates through ActivityRouter instead of PageRouterFix, unlike the other routes here.
        ActivityRouter.getInstance().buildPostcard("/browser/common_vertical")
                .with(bundle)
                .navigation();
    }

    public static void openHelpCenterList(Bundle b, String zoneCode){
        String url = "https://helpcenter.example/QuestionH5/List?Transfer_Template=Collapse";

        if (b==null){
            b = new Bundle(4);
        }

        if (!TextUtils.isEmpty(zoneCode)){
            // Example: zone code AB appends &Transfer_Source=AB after the existing query. A null
            // or empty code leaves the url unchanged.
            url = String.format("%s&Transfer_Source=%s", url, zoneCode);
        }
        openFaqPage(url,true,b);
    }

    public static void openLink(String link, String title) {
        openCommonPage(link, title, null);
    }

}
