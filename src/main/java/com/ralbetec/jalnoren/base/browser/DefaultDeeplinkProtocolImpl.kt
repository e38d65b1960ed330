/*
 * Implements the deeplink protocol callbacks by handing each one to an app helper. These helpers
 * cover browser and page jumps, login and logout over IPC, opening WeChat applets, saving images
 * and opening other apps. parentCheck shows a check dialog over the top activity and reports
 * success or cancel back through the given result object. protocolAnalysisError falls back to
 * opening the URL in the browser, but only when the string looks like a web URL.
 */
package com.ralbetec.jalnoren.base.browser

import android.content.Intent
import android.util.Patterns
import com.ralbetec.android.protocollibrary.IDeeplinkProtocolInterface
import com.ralbetec.android.protocollibrary.ifs.IParentCheckResult
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.base.pageengine.utils.GeneralPathJumpHelper
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker
import com.ralbetec.jalnoren.base.utils.AnalyseDataBuilder
import com.ralbetec.jalnoren.base.utils.AppIpcHelper

/**
 * The builder may be null; it is read only by onJumpUrl, which passes it on to the path-jump
 * helper.
 */
open class DefaultDeeplinkProtocolImpl(private val analyseDataBuilder: AnalyseDataBuilder?) : IDeeplinkProtocolInterface {

    /**
     * Convenience constructor that wraps a page source in a new AnalyseDataBuilder, with an empty
     * string when none is given.
     */
    constructor(pageFrom: String? = "") : this(
        AnalyseDataBuilder(pageFrom)
    )

    override fun buyGoods(courseId: String?, courseType: String?, property: String?) {
        BrowserJumpUtils.openUrl(courseId,courseType,property)
    }

    override fun jumpUrlInterceptor(
        url: String?,
        parentCheck: String?,
        showTitle: Boolean,
        from: String?
    ): Boolean {
        // showTitle and from are not used, and the method returns true on every call.
        BrowserJumpUtils.openCommonPage(parentCheck,url,null)
        return true
    }

    override fun loginAuto() {
        AppIpcHelper.autoLogin()
    }

    override fun logoutAccount() {
        AppIpcHelper.logout()
    }

    override fun longScreenshotOperate(title: String?, image: String?) {
        BrowserJumpUtils.openLink(title,image)
    }

    override fun onJumpUrl(fromPageName: String?, url: String?, extra: String?) {
        GeneralPathJumpHelper.onPathJumpStart(analyseDataBuilder,fromPageName,url)
    }

    override fun onLogin() {
        // Same behaviour as loginAuto.
        AppIpcHelper.autoLogin()
    }

    override fun onOpenApplet(appId: String?, url: String?) {
        BrowserUtils.openWeChatApplet(appId,url)
    }

    override fun onSaveImage(link: String?) {
        BrowserUtils.saveImage(link)
    }

    override fun openApp(url: String?, extra: String?, status: String?, event: String?, source: String?, path: String?, platform: String?, jump: String?) {
        // The arguments are passed in a different order from this method's parameters: platform
        // goes second, and jump comes before path.
        BrowserUtils.openApp(url,platform,extra,status,event,source,jump,path)
    }

    override fun parentCheck(reason: String?, parentCheckResult: IParentCheckResult, module: String?, extra: String?) {
        val currentActivity = ActivityUtils.getTopActivity()
        // The dialog is shown over whichever activity is on top at call time, using default
        // ParentCheckArgs.
        ParentChecker.show(
            currentActivity,
            ParentCheckArgs(),
            object : OnResultCallback() {
                override fun onSuccess(data: Intent?) {
                    // The Intent returned on success or cancel is ignored; only the outcome is
                    // forwarded.
                    parentCheckResult.onSuccess()
                }

                override fun onCancel(data: Intent?) {
                    parentCheckResult.onFail()
                }
            }
        )
    }

    override fun protocolAnalysisError(url: String) {
        // matches() requires the whole string to be a web URL; anything else is dropped with no
        // further action.
        if (Patterns.WEB_URL.matcher(url).matches()) {
            BrowserHelper.getInstance().openWithCustomStyle(url,"")
        }
    }

    companion object

}
