/*
 * Static helpers that supply the privacy page URL, user-agreement URL and protocol version used
 * for privacy-library setup, and that open the product privacy page in the in-app browser. For
 * that page, a locally stored privacy HTML file is preferred over the configured remote URL as the
 * browser's default.
 */
package com.ralbetec.jalnoren.base.utils;

import com.ralbetec.android.browser.BBBrowserManager;
import com.ralbetec.android.browser.interactive.BrowserCustomStyleBean;
import com.ralbetec.android.privacy.library.BBPrivacy;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.browser.BrowserJumpUtils;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

public class PrivacyUtil {

    public static void openPrivacyPage( BrowserCustomStyleBean browserCustomStyle) {
        if (BBPrivacy.getDefault().getCurrentConfig() == null) {
            return;
        }
        String localPath = BBPrivacy.getDefault().localH5PrivacyPath();
        String localUrl = "file://" + localPath;
        String realUrl = BBPrivacy.getDefault().getCurrentConfig().getPrivacyProtocolUrl();
        String jumpUrl = getProductPrivacyUrl();
        String title = BaseApplication.getContext().getString(R.string.base_product_privacy);
        if (FileUtils.isFileExists(localPath)) {
            browserCustomStyle.setDefaultLocalWebPath(localUrl);
        } else {
            browserCustomStyle.setDefaultLocalWebPath(realUrl);
        }

        browserCustomStyle.setShowMoreMenuBtn(false);
        BBBrowserManager.setBrowserCustomStyle(browserCustomStyle);
        BrowserJumpUtils.openUrl(jumpUrl, title, null);
    }

    public static String getPrivacyPageUrl() {
        // The project type result is discarded, so every project gets this same asset URL.
        ProjectHelper.getProjectType();
        return "file:///android_asset/privacy.html";
    }

    public static String getProtocolVersion() {
        ProjectHelper.getProjectType();
        return "fd3cb57d39c54038a2a8264afb7bc4ae";
    }

    public static String getProductPrivacyUrl() {
        // Plain concatenation, so a null account host yields "nullAccount/ProductPrivacy".
        String domain = BBAccountCenter.getInstance().getHost();
        return domain + "Account/ProductPrivacy";
    }

    public static String getUserAgreementUrl() {
        return "file:///android_asset/useragreement.html";
    }

}
