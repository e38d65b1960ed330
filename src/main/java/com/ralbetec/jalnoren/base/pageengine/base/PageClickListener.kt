/*
 * Handles the clicks on one page-engine item within its optional column. Most handlers play the
 * click sound and then hand off. Video types go to PageClickHelper with a source label built by
 * getModuleArg. Many other item types go through jumpByData to ItemRouter. Link, applet, share,
 * download and market calls go to a deeplink helper keyed by the column's action title. Route
 * strings go to RouteProtocolManager, and analyzeRoute only runs the parent check and reports its
 * outcome.
 */
package com.ralbetec.jalnoren.base.pageengine.base

import android.content.Intent
import android.support.v4.media.session.MediaControllerCompat
import android.util.Patterns
import com.ralbetec.android.base.BB
import com.ralbetec.android.base.module.IBrowser
import com.ralbetec.android.base.util.L
import com.ralbetec.android.engine.bean.DataBean
import com.ralbetec.android.engine.interfaces.IParentCheckResult
import com.ralbetec.android.engine.interfaces.ITurnHandler
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.base.browser.BrowserJumpUtils
import com.ralbetec.jalnoren.base.browser.DefaultDeeplinkProtocolImpl
import com.ralbetec.jalnoren.base.browser.BrowserUtils
import com.ralbetec.jalnoren.base.column.ColumnBean
import com.ralbetec.jalnoren.base.column.ColumnConvertHelper
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean
import com.ralbetec.jalnoren.base.route.DefaultRouteProtocolImpl
import com.ralbetec.jalnoren.base.utils.AnalyseDataBuilder
import com.ralbetec.jalnoren.core.service.route.RouteProtocolManager
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils
import com.ralbetec.jalnoren.core.service.util.SoundEffectUtil
import pagehelper.ItemRouter

/**
 * ITurnHandler通用实现
 *
 */
open class PageClickListener(
    private val dataBean: DataBean<MainFieldDataBean>,
    private val columnBean: ColumnBean?,
    sectionPage: String?,
    subPage: String?,
    controller: MediaControllerCompat?
) : ITurnHandler {

    /** Links, applets, downloads and shares of UrlInfo items go the way the browser pages take them. */
    private val deeplink = DefaultDeeplinkProtocolImpl(ColumnConvertHelper.getActionTitle(columnBean))

    /**
     * Package games take the item's generic jump, the same as the long list of types further down.
     */
    override fun turnToPackageGame() {
        jumpByData()
    }

    /**
     * The caller's pageSourceNew is passed on as it is, while the analytics builder gets this
     * item's own source label.
     */
    override fun analyzeRouteParams(jumpUrl: String?, position: String?, pageSourceNew: String?) {
        // The route (action, params) runs with the item and the column's module arg.
        RouteProtocolManager.route(dataBean, jumpUrl, pageSourceNew, DefaultRouteProtocolImpl(AnalyseDataBuilder(getModuleArg())))
    }

    /**
     * Does no routing itself: it plays the click sound, shows the parent check over the top
     * activity, and reports true on success or false on cancel. The jumpUrl, position and
     * pageSourceNew arguments are not read.
     */
    override fun analyzeRoute(
        jumpUrl: String?,
        parentCheckListener: IParentCheckResult?,
        position: String?,
        pageSourceNew: String?
    ) {
        SoundEffectUtil.playClickSound()
        ParentChecker.show(
            ActivityUtils.getTopActivity(),
            ParentCheckArgs("", ""), object : OnResultCallback() {
                override fun onCancel(data: Intent?) {
                    // A cancelled check counts as failed; with a null listener the outcome is
                    // dropped.
                    parentCheckListener?.onResult(false)
                }

                override fun onSuccess(data: Intent?) {
                    parentCheckListener?.onResult(true)
                }
            }
        )
    }

    override fun onDataReceived(dataBean: DataBean<*>?, position: String?, showMore: Boolean) {
    }

    override fun jumpUrlInterceptor(
        jumpUrl: String?,
        position: String?,
        showMore: Boolean,
        other: String?
    ): Boolean {
        // Every URL is taken over here, whatever its form, and opens through BrowserJumpUtils with
        // the position and no extra data. The true result reports it as intercepted.
        BrowserJumpUtils.openUrl(position, jumpUrl, null)
        return true
    }

    override fun unknowClientProtocol(jumpUrl: String?) {

    }

    /**
     * The ref and single items open their video; an album opens the album without a chosen video.
     */
    override fun turnToAlbumMediaRef() {
        SoundEffectUtil.playClickSound()
        // The source label serves as the page source, so the opened video carries the column
        // title, the module code and the area name.
        PageClickHelper.openVideo(getModuleArg(), dataBean, columnBean)
    }

    override fun turnToMediaSingle() {
        SoundEffectUtil.playClickSound()
        PageClickHelper.openVideo(getModuleArg(), dataBean, columnBean)
    }

    override fun turnToMediaAlbum() {
        SoundEffectUtil.playClickSound()
        PageClickHelper.openVideoCompact(getModuleArg(), dataBean, columnBean)
    }

    /**
     * turnToMediaSingle plays the click sound too, so the sound plays twice here.
     */
    override fun turnToMediaEnLangSingle() {
        SoundEffectUtil.playClickSound()
        turnToMediaSingle()
    }

    override fun openApp(
        packageName: String?,
        options: String?,
        name: String?,
        img: String?,
        click: String?,
        show: String?,
        isHorizontal: String?,
        pageName: String?
    ) {
        SoundEffectUtil.playClickSound()
        // The arguments are reordered on the way: isHorizontal moves to second place, and pageName
        // comes before show.
        BrowserUtils.openApp(
            packageName,
            isHorizontal,
            options,
            name,
            img,
            click,
            pageName,
            show
        )
    }

    override fun protocolAnalysisError(protocol: String) {
        // A protocol is opened only when the whole string matches the WEB_URL pattern and BB
        // returns a browser. Otherwise, including when no browser is available, the call only logs
        // the error.
        if (Patterns.WEB_URL.matcher(protocol).matches()) {
            L.d("ITurnHandler", "protocolAnalysisError 链接协议中配置了WEB_URL")
            val browser: IBrowser? = BB.getBrowser()
            if (browser != null) {
                browser.open(protocol)
                // Returning here skips the bad-data log below once the browser has the URL.
                return
            }
        }
        L.d("ITurnHandler", "protocolAnalysisError 链接协议中配置了错误的数据")
    }

    /**
     * The item's own jump: a lite app, its album, or its link or route.
     */
    private fun jumpByData() {
        SoundEffectUtil.playClickSound()
        // ItemRouter picks the target from the item's own data; the column's action title is
        // passed along as the module.
        ItemRouter.openWithModule(dataBean, ColumnConvertHelper.getActionTitle(columnBean))
    }

    /**
     * Each of these item types has no handling of its own and takes the item's generic jump, with
     * the click sound played first.
     */
    override fun turnToCollect() = jumpByData()
    override fun turnToAudioAlbumPictureBook() = jumpByData()
    override fun turnToPackageInfo() = jumpByData()
    override fun turnToAppAlbum() = jumpByData()
    override fun turnToBceApp() = jumpByData()
    override fun turnToAppInfo() = jumpByData()
    override fun turnToAudioAlbumRef() = jumpByData()
    override fun turnToAudioPictureBook() = jumpByData()
    override fun turnToAppInfoTopic() = jumpByData()
    override fun turnToMpMINIProgram() = jumpByData()
    override fun turnToBabyMiniProgramCourse() = jumpByData()
    override fun turnToBabyCoursePackage() = jumpByData()
    override fun turnToBabyMiniProgram() = jumpByData()
    override fun turnToMediaFigure() = jumpByData()
    override fun turnToVerticalMediaAlbum() = jumpByData()
    override fun turnToAudioAlbum() = jumpByData()
    override fun turnToVerticalVideo() = jumpByData()
    override fun turnToEnglishWordPlay() = jumpByData()
    override fun turnToWordCardLearningPackage() = jumpByData()
    override fun turnToAudioSingle() = jumpByData()

    /**
     * Each of these calls passes its arguments straight to the deeplink helper and returns that
     * helper's result, market jumps included.
     */
    override fun onOpenApplet(path: String?, appletName: String?) = deeplink.onOpenApplet(path, appletName)
    override fun openWebAnalysis(url: String?) = deeplink.openWebAnalysis(url)
    override fun onShare(shareUrl: String?, title: String?, shareImg: String?, shareCode: String?, desc: String?, urlType: String?, shareLabel: String?, setQQShareWord: Boolean) =
        deeplink.onShare(shareUrl, title, shareImg, shareCode, desc, urlType, shareLabel, setQQShareWord)
    override fun onAppDownload(pkgName: String?, downloadApkUrl: String?, appPackageName: String?, appName: String?, isByteGame: Boolean, flag: String?) =
        deeplink.onAppDownload(pkgName, downloadApkUrl, appPackageName, appName, isByteGame, flag)
    override fun turnToMarket(appName: String?, packageName: String?) = deeplink.turnToMarket(appName, packageName)
    override fun onJumpUrl(urlPath: String?, urlType: String?, appName: String?) = deeplink.onJumpUrl(urlPath, urlType, appName)

    /**
     * Builds the source label used for video opens and route analytics from three parts: the
     * column's action title, the item's module code and its area name. A missing column title
     * becomes an empty string. How the parts are joined is up to SharjahUtils.
     */
    private fun getModuleArg(): String =
        SharjahUtils.formatSourceLabel(
            ColumnConvertHelper.getActionTitle(columnBean).orEmpty(),
            dataBean.moduleCode,
            dataBean.currentAreaName
        )
}
