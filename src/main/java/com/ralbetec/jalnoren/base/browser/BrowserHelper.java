/*
 * Opens in-app browser pages, either by forwarding to BrowserJumpUtils routes or by styling
 * BBBrowserManager before opening a page. One shared instance is created lazily. Each getInstance
 * call also refreshes a weak reference to the current activity, so openAfterParentCheck depends on
 * getInstance having been called beforehand. The parent check outcome is passed to the caller's
 * IParentCheckResult as success or failure.
 */
package com.ralbetec.jalnoren.base.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ralbetec.android.browser.BBBrowserManager;
import com.ralbetec.android.browser.interactive.BrowserCustomStyleBean;
import com.ralbetec.android.modulebase.library.BaseApplication;
import com.ralbetec.android.protocollibrary.ifs.IParentCheckResult;
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;
import com.ralbetec.jalnoren.base.utils.BrowserStyleUtils;

import java.lang.ref.WeakReference;

@SuppressLint("CheckResult")
public class BrowserHelper {
    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * built instance.
     */
    private volatile static BrowserHelper instance = null;
    /**
     * Held weakly so a finished activity can still be collected. It is overwritten on every
     * getInstance call.
     */
    private static WeakReference activityRef;

    public BrowserHelper() {
    }

    public static BrowserHelper getInstance() {
        // Runs on every call, not only the first, so the held activity is whichever one was
        // current at the latest call.
        activityRef = new WeakReference(BaseApplication.currentActivity());

        if (instance == null) {
            synchronized (BrowserHelper.class) {
                if (instance == null)
                    instance = new BrowserHelper();
            }
        }
        return instance;
    }

    public void prepare() {

    }

    public void reset() {

    }

    public void dispose() {

    }

    public void release() {

    }

    public void clear() {

    }

    /**
     * The title bar is hidden when the url carries isRemoveNavigate=1.
     */
    public boolean shouldShowTitleBar(String value) {
        // Example: a null or empty value gives true, and a url such as page?a=1&isRemoveNavigate=1
        // gives false.
        return TextUtils.isEmpty(value) || !value.contains("isRemoveNavigate=1");
    }

    public void openBrowser(String url, String title, String bgColor) {
        BrowserJumpUtils.openUrl(url, title, bgColor);
    }

    public void openWithParams(String url, String title, String shareThumbUrl, String shareUrl, String shareTitle, String shareDes, String buttonBgLink, String bgColor, String linkEvent) {
        BrowserJumpUtils.openWithParams(url,title,shareThumbUrl,shareUrl,shareTitle,shareDes,buttonBgLink,bgColor,linkEvent);
    }

    public void openWithCustomStyle(String linkUrl, String title) {
        BrowserCustomStyleBean browserCustomStyleBean = BrowserStyleUtils.createDefaultStyle();
        browserCustomStyleBean.setShowCloseBtn(false);
        // Title bar visibility is decided by the link url itself, through shouldShowTitleBar.
        browserCustomStyleBean.setShowTitleBar(shouldShowTitleBar(linkUrl));
        // The style is set on BBBrowserManager before open, so the page opened next picks it up.
        BBBrowserManager.setBrowserCustomStyle(browserCustomStyleBean);
        BBBrowserManager.open(linkUrl, title);
    }

    public void openAfterParentCheck(IParentCheckResult checkResult, String linkUrl, String title) {
        // If the activity from the latest getInstance call is gone, this returns without calling
        // either checkResult method.
        if (activityRef.get() == null) {
            return;
        }
        ParentCheckArgs parentCheckArgs = new ParentCheckArgs("", "", false);

        // Cancelling the check is reported to the caller as onFail. A null checkResult is ignored
        // in both cases.
        ParentChecker.Companion.show((Activity) activityRef.get(), parentCheckArgs, new OnResultCallback() {
            @Override
            public void onSuccess(Intent intent) {
                if (checkResult != null) {
                    checkResult.onSuccess();
                }
            }

            @Override
            public void onCancel(Intent intent) {
                if (checkResult != null) {
                    checkResult.onFail();
                }
            }
        });
    }

}
