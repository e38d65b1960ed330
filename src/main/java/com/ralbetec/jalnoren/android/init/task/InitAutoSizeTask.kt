/*
 * Startup task that registers a fixed set of activity classes with the AutoSize library, then
 * applies a settings chain and a final AutoSize call for the application. It runs as an async task
 * and does its work only in the main process or the WebView process. Every other process returns
 * right after super.run(). Two developer activities are looked up by class name and registered
 * only when those classes can be loaded.
 */
package com.ralbetec.jalnoren.android.init.task

import android.annotation.SuppressLint
import android.app.Application

import com.google.android.gms.ads.AdActivity
import com.inmobi.ads.rendering.InMobiAdActivity
import com.ironsource.sdk.controller.InterstitialActivity
import com.ralbetec.android.browser.activity.BrowserActivity
import com.ralbetec.android.browser.activity.BrowserLandscapeActivity
import com.ralbetec.android.browser.activity.BrowserMainProcessActivity
import com.ralbetec.android.business1.liteapp.base.loading.TransparentLandscapeLoadingActivity
import com.ralbetec.android.business1.liteapp.base.loading.TransparentPortraitLoadingActivity
import com.ralbetec.android.mvp.lowmemory.ResidueMemoryActivity
import com.ralbetec.android.productprivacy.base.web.InnerWebActivity
import com.ralbetec.android.util.ProcessUtils
import com.ralbetec.jalnoren.android.incentive.handbook.IncentivePropertyHandBookActivity
import com.ralbetec.jalnoren.android.incentive.park.IncentiveParkActivity
import com.ralbetec.jalnoren.android.launch.LaunchActivity
import com.ralbetec.jalnoren.android.main.MainActivity
import com.ralbetec.jalnoren.android.main.ui.subject.detail.SubjectDetailActivity
import com.ralbetec.jalnoren.android.mytab.MyTabSettingActivity
import com.ralbetec.jalnoren.android.mytab.download.DownloadParentActivity
import com.ralbetec.jalnoren.android.mytab.download.DownloadVideoDownloadingActivity
import com.ralbetec.jalnoren.android.mytab.download.DownloadVideoTopicDetailActivity
import com.ralbetec.jalnoren.android.mytab.language.MyLanguageSelectActivity
import com.ralbetec.jalnoren.android.videoplay.VideoPlayActivity
import com.ralbetec.jalnoren.base.packagegame.loading.PackageGameCustomLoadingActivity
import com.ralbetec.jalnoren.base.utils.ProcessUtil
import com.ralbetec.jalnoren.base.webview.BrowserContainerVerticalActivity
import com.ralbetec.jalnoren.base.webview.BrowserCornerContentContainerActivity
import com.ralbetec.jalnoren.base.webview.BrowserFaqActivity

import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig

/**
 * AutoSize组件初始化
 */
@SuppressLint("CheckResult")
class InitAutoSizeTask(private val application: Application) : BaseAnchorTask(TAG) {

    companion object {
        /**
         * TAG is handed to the BaseAnchorTask constructor.
         */
        private const val TAG = "InitAutoSizeTask"
    }

    /**
     * Returning true marks this task as asynchronous to BaseAnchorTask.
     */
    override fun isAsyncTask(): Boolean {
        return true
    }

    override fun run() {
        // The base run happens before the process check, so it runs in every process, including
        // those that return early below.
        super.run()
        // The nested check lets a non-main process go on only if it is the WebView process. For
        // example, a third process that is neither one returns here with nothing configured.
        if (!ProcessUtils.isMainProcess()) {
            if (!ProcessUtil.isWebViewProcess(application)) {
                return
            }
        }
        //屏幕适配设置
        AutoSizeConfig.s().l()
            .a(LaunchActivity::class.java)
            .a(MainActivity::class.java)
            .a(DownloadParentActivity::class.java)
            .a(DownloadVideoTopicDetailActivity::class.java)
            .a(DownloadVideoDownloadingActivity::class.java)
            .a(SubjectDetailActivity::class.java)
            .a(IncentiveParkActivity::class.java)
            .a(IncentivePropertyHandBookActivity::class.java)
            .a(VideoPlayActivity::class.java)
            .a(MyTabSettingActivity::class.java)
            .a(MyLanguageSelectActivity::class.java)
            .a(BrowserCornerContentContainerActivity::class.java)
            .a(BrowserActivity::class.java)
            .a(BrowserFaqActivity::class.java)
            .a(BrowserContainerVerticalActivity::class.java)
            .a(ResidueMemoryActivity::class.java)
            .a(PackageGameCustomLoadingActivity::class.java)
            .a(TransparentPortraitLoadingActivity::class.java)
            .a(TransparentLandscapeLoadingActivity::class.java)
            .a(InnerWebActivity::class.java)
            .a(BrowserLandscapeActivity::class.java)
            .a(BrowserMainProcessActivity::class.java)
            .a(InMobiAdActivity::class.java)
            .a(AdActivity::class.java)
            .a(InterstitialActivity::class.java)
            .a(AdActivity::class.java)
        // Class.forName throws when the class cannot be loaded, and the empty catch swallows that.
        // developerActivity stays null, and the registration below is skipped.
        var developerActivity: Class<*>? = null
        try {
            developerActivity = Class.forName("com.ralbetec.android.develop.DeveloperActivity")
        } catch (e: Exception) {
        }
        // The class is added through the same AutoSizeConfig.s().l() chain as the fixed list
        // above.
        if (developerActivity != null) {
            AutoSizeConfig.s().l().a(developerActivity)
        }
        // Same lookup pattern as above for a second optional activity, so a build without it
        // simply skips its registration.
        var yunYingActivity: Class<*>? = null
        try {
            yunYingActivity =
                Class.forName("com.ralbetec.android.develop.yunying.YunYingProductHeadersManagerActivity")
        } catch (e: Exception) {
        }
        if (yunYingActivity != null) {
            AutoSizeConfig.s().l().a(yunYingActivity)
        }


        // These settings are applied to the object from AutoSizeConfig.s() directly, not through
        // the l() chain used for the activity registrations, and only after every registration is
        // done.
        AutoSizeConfig.s()
            .M(false)
            .K(true)
            .J(812)
            .I(375)
            .H(false)

        // Runs last, once registrations and settings are in place, and passes the application with
        // false.
        AutoSize.h(application, false)
    }
}
