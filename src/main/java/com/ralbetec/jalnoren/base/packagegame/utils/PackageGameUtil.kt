/*
 * Opens packaged games through the lite-app framework and keeps their local data in step with
 * server info. openPackageGameById uses the installed game's info or, failing that, fetches server
 * info; both paths call openPackageGame. openPackageGame builds a LiteAppBean with report fields
 * on the main thread and hands it to openImpl. openImpl's callbacks go to the loading page, save
 * history, request a download on open error, or show the offline guide. showToast only shows a
 * toast when the top activity is resumed and is not a video or loading page, and
 * updatePackageInfoToLocalData copies fresh server fields into a bean and two repositories.
 */
package com.ralbetec.jalnoren.base.packagegame.utils

import android.content.Context
import android.text.TextUtils
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import com.ralbetec.android.business1.liteapp.base.BbLiteApp
import com.ralbetec.android.business1.liteapp.base.bean.LiteAppBean
import com.ralbetec.android.business1.liteapp.base.bean.LiteAppRecordHelper
import com.ralbetec.android.business1.liteapp.base.callback.OnOpenCallback
import com.ralbetec.android.gameengine.base.business.helper.GameUniqueQueryHelper
import com.ralbetec.android.gameengine.base.business.params.GameListenerParams
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean
import com.ralbetec.android.gameengine.base.packagemanager.bean.ServiceGameInfoBean
import com.ralbetec.android.gameengine.base.packagemanager.ifs.IGameServiceGameInfoCallBack
import com.ralbetec.android.packmanager.BBPackManager
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.android.util.ToastUtil
import com.ralbetec.android.util.Utils
import com.ralbetec.jalnoren.BaseApp
import com.ralbetec.jalnoren.base.ad.analyse.AdShowConditionHelper
import com.ralbetec.jalnoren.base.framework.router.PageRouterFix
import com.ralbetec.jalnoren.base.packagegame.GameDownloadManager
import com.ralbetec.jalnoren.base.packagegame.guide.PackageGameOfflineModeGuideHelper
import com.ralbetec.jalnoren.base.packagegame.inside.InsidePackageGameAPI
import com.ralbetec.jalnoren.base.packagegame.widget.PackageGameDownloadSuccessUIHolder
import com.ralbetec.jalnoren.base.pe.bean.PackageInfoBean
import com.ralbetec.jalnoren.base.pe.bean.PriceInfoBean
import com.ralbetec.jalnoren.base.pe.business.PackageGameBean
import com.ralbetec.jalnoren.base.pe.config.AreaConfig
import com.ralbetec.jalnoren.base.repository.DownloadPackageGameUpdateRepo
import com.ralbetec.jalnoren.base.repository.HistoryPackageGameUpdateRepo
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils
import com.ralbetec.jalnoren.base.video.VideoDownloadUtil
import com.ralbetec.jalnoren.core.BaseApplication
import com.ralbetec.jalnoren.core.service.componentbase.BusinessMainProviderService
import com.ralbetec.jalnoren.core.service.trace.infocollect.ErrorInfoCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PackageGameUtil {
    companion object {

        /**
         * Opens the bean through BbLiteApp and reacts to each callback; pageName is used only to
         * tag the offline guide when the network is down.
         */
        private fun openImpl(
            context: Context,
            bean: LiteAppBean,
            pageName:String
        ) {
            BbLiteApp.getInstance().open(context, bean, object : OnOpenCallback {
                override fun onOpenResult(data: Any?) {
                    // Only a GameListenerParams result navigates, passing the game info both as
                    // its id and as JSON; any other result type is ignored.
                    if (data is GameListenerParams) {
                        PageRouterFix.build("/packagegame/loading")
                            ?.withString("game_id", data.gameInfo.id)
                            ?.withString("game_info", GsonUtils.toJson(data.gameInfo))
                            ?.withBoolean("is_need_download_package", false)
                            ?.navigation()
                    }
                }

                override fun onOpenSuccess(liteAppBean: LiteAppBean?, type: Int, message: String?) {
                    // Set before the message check, so it is raised on every success callback, not
                    // only the one that saves history.
                    AdShowConditionHelper.pendingSplash = true
                    L.debug("PackageGame", "open mini program success , type = ${type}, message = ${message}")
                    // History is saved only when the message equals this exact string; any other
                    // success message, or a null one, skips the record.
                    if (message == "打开游戏成功") {
                        saveOpenHistoryRecord(liteAppBean)
                    }
                }

                override fun onOpenError(errorType: Int, data: Any?) {
                    // Releases the main business module first; then, for GameListenerParams only,
                    // asks GameDownloadManager to download the package, passing whether the
                    // success-UI cooldown has elapsed.
                    BusinessMainProviderService.getBusinessModuleMain()?.release()
                    if (data is GameListenerParams) {
                        GameDownloadManager.requestDownload(
                            bean,
                            data,
                            PackageGameDownloadSuccessUIHolder.isCooldownPassed()
                        )
                    }
                }

                override fun onOpenFailed(
                    liteAppBean: LiteAppBean?,
                    type: Int,
                    code: String?,
                    message: String?,
                ) {
                    L.d("PackageGame", "open mini program failed , type = ${type}, code = ${code}, message = ${message}")
                    // Only the exact network-not-connected message shows the offline guide, tagged
                    // with the page name given to openImpl; a null message does nothing.
                    message?.run{
                        if (message == "网络未连接") {
                            PackageGameOfflineModeGuideHelper.show(null, pageName)
                        }
                    }
                }
            })
        }

        /**
         * Saves only non-null beans flagged isShallSaveRecords, stamping playTime with the current
         * wall-clock millis first so the saved record carries the open time.
         */
        private fun saveOpenHistoryRecord(liteAppBean: LiteAppBean?) {
            if (liteAppBean != null) {
                L.debug("PackageApp->saveOpenHistoryRecord>>> : $liteAppBean")
                if (liteAppBean.isShallSaveRecords) {
                    liteAppBean.playTime = System.currentTimeMillis()
                    LiteAppRecordHelper.saveRecord(liteAppBean)
                }
            }
        }

        /**
         * 判断视频播放页是否在栈顶
         */
        private val isVideoPageOnTop: Boolean
            private get() {
                // The top activity name is looked up again on every read of this property; nothing
                // is cached.
                val topActivity: String? =
                    VideoDownloadUtil.getTopActivityName(BaseApplication.getContext())
                if (!TextUtils.isEmpty(topActivity)) {
                    // True when the top activity name contains either class name; a null or
                    // empty name gives false.
                    if (topActivity!!.contains("com.ralbetec.jalnoren.android.videoplay.VideoPlayActivity")
                        || topActivity.contains("com.ralbetec.jalnoren.base.packagegame.loading.PackageGameCustomLoadingActivity")
                    ) {
                        return true
                    }
                }
                return false
            }

        fun isEnabled(): Boolean {
            return true
        }

        /**
         * pageName defaults to empty and the three flags to false; with an empty pageName the
         * record is still saved.
         */
        fun openPackageGame(
            context: Context,
            areaConfig: AreaConfig,
            packageInfoBean: PackageInfoBean,
            pageName: String = "",
            isFreeLimited: Boolean = false,
            isVip: Boolean = false,
            isOfflineGame:Boolean = false
        ) {
            // Marks the click for error info collection before any other work.
            ErrorInfoCollector.userBehavior.markSubpackageClicked()
            // The key combines package id and specified language; the same key drives the
            // installed check and the per-session id store below.
            val gameIdCompat = GameUniqueQueryHelper.concatUniqueKeyByPackageIDCompat(packageInfoBean.packageId, packageInfoBean.specifyLang)

            // Opens from the download page or the offline page save no history record; every other
            // pageName, empty included, does.
            val shouldSaveRecord = !arrayOf("下载页-游戏", "离线模式页").contains(pageName)

            // Uninstalled games are added to the session store here, before the coroutine below
            // reads it.
            if (!BBPackManager.getInstance().isGameInstalled(gameIdCompat)) {
                PackageGameDbUtil.addGameId(gameIdCompat!!)
            }

            BaseApp.appScope.launch {
                withContext(Dispatchers.Main) {
                    // Example: moduleCode "none" gives just pageName; otherwise pageName "Home",
                    // section name "Banner" and areaName "Top" give "Home-Banner-Top", and an
                    // empty pageName gives "-Banner-Top".
                    val pageResource =  if (areaConfig.moduleCode=="none") pageName else pageName + "-" +
                            SharjahUtils.getSectionTypeName(areaConfig.moduleCode) + "-" +
                            areaConfig.areaName
                    // A built-in package takes precedence over the session store; because
                    // uninstalled ids were added above, a game opened while not installed is
                    // already reported as downloaded during this session.
                    val downloadedInCurrentAppUsing = if(InsidePackageGameAPI.isDefaultPackage(packageInfoBean.packageId, packageInfoBean.specifyLang)){
                        "内置子包"
                    } else {
                        if (PackageGameDbUtil.containsGameId(gameIdCompat)) {
                            "本次使用期间下载"
                        } else {
                            "非本次使用期间下载"
                        }
                    }
                    // Type 3 plus the id, art and text fields come from packageInfoBean; isDefault
                    // repeats the built-in check, and reportMap carries the two report values
                    // computed above.
                    val liteAppBean = LiteAppBean().apply {
                        setType(3)
                        setOriginAppId(packageInfoBean.packageId)
                        setPackageIdent(packageInfoBean.packageIdent)
                        setOriginAppName(packageInfoBean.title)
                        setLiteAppIcon(packageInfoBean.verticalDefaultUrl)
                        setLoadingBgUrl(packageInfoBean.horizontalDefaultUrl)
                        setLoadingSlogan(packageInfoBean.description)
                        setPackageScene(packageInfoBean.packageScene)
                        setVip(isVip)
                        setLimitFree(isFreeLimited)
                        setOfflineApp(isOfflineGame)
                        setLang(packageInfoBean.lang)
                        this.specifyLang = packageInfoBean.specifyLang
                        this.isDefault = InsidePackageGameAPI.isDefaultPackage(packageInfoBean.packageId, packageInfoBean.specifyLang)
                        this.isShallSaveRecords = shouldSaveRecord
                        this.reportMap = mapOf("PageResource" to pageResource, "DownloadedInCurrentAppUsing" to downloadedInCurrentAppUsing)
                    }
                    // openImpl receives pageResource, not the raw pageName, so the offline guide
                    // is tagged with the full page, section and area string.
                    openImpl(context, liteAppBean, pageResource)
                }
            }
        }

        /**
         * 根据游戏id打开子包游戏，本地未安装时请求服务端信息，超过timeout秒则不再打开
         */
        fun openPackageGameById(
            context: Context,
            areaConfig: AreaConfig,
            id: String,
            pageName: String = "",
            timeout:Long = 4
        ){
            // Ids that do not parse as Int return silently after printing the stack trace, because
            // the server query below takes the id as an Int; for example "12a" opens nothing.
            try {
                id.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }

            //优先尝试读本地已安装的游戏信息直接跳转
            val installedGameInfoBean = BBPackManager.getInstance().getInstallGameInfo(id)
            // Installed games open straight from local info, keeping its free-limit and VIP flags;
            // the offline flag stays at its default false.
            if (installedGameInfoBean != null) {
                openPackageGame(
                    context, areaConfig,
                    PackageInfoBean.fromGameInfoBean(installedGameInfoBean), pageName,
                    installedGameInfoBean.isFreeLimit, installedGameInfoBean.isVip
                )
            } else {
                //获取请求开始时间戳
                val startTime  = System.currentTimeMillis()

                // 请求网络获取游戏信息
                BBPackManager.getInstance().getGameServerInfoBean(object :
                    IGameServiceGameInfoCallBack {
                    override fun onError(errorInfo: String) {
                    }

                    // The timeout is in seconds and measured from request start to this callback;
                    // with the default 4, a response after 4000 ms opens nothing. Only the first
                    // ServiceGameInfoBean in the list is used.
                    override fun onGameInfoLoaded(gameInfos: MutableList<Any?>?) {
                        val infoBean = gameInfos?.filterIsInstance<ServiceGameInfoBean>()
                        //超时则不再打开
                        if(System.currentTimeMillis() - startTime > timeout * 1000) {
                            return
                        }
                        if (infoBean == null || infoBean.isEmpty()) {
                            return
                        }
                        infoBean[0]?.run {
                            openPackageGame(
                                context, areaConfig,
                                PackageInfoBean.fromServiceGameInfoBean(this),
                                pageName, isFreeLimit, isVip
                            )
                        }
                    }
                }, id.toInt())
            }
        }

        /**
         * Resolves the string resource through the module context, then applies the same
         * visibility checks as showToast.
         */
        fun showToastById(resId: Int) {
            val toast = BBModuleManager.getContext().getString(resId)
            showToast(toast)
        }

        /**
         * 栈顶页面未处于前台或视频播放页在栈顶时不显示Toast
         */
        fun showToast(toast: String) {
            val topActivity = ActivityUtils.getTopActivity()
            val componentActivity = topActivity as? ComponentActivity
            // A null or non-ComponentActivity top activity makes the left side null, and null !=
            // false is true, so the toast is allowed; only a ComponentActivity below RESUMED
            // blocks it. The video or loading page check applies in every case.
            if (componentActivity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) != false && !isVideoPageOnTop) {
                // 在主线程显示Toast
                Utils.runOnUiThread {
                    ToastUtil.showToast(BBModuleManager.getContext(), toast);
                }
            }
        }

        /**
         * A null id returns before any request; otherwise id must parse as an Int, since it is
         * sent in an int array alongside specifyLang.
         */
        fun updatePackageInfoToLocalData(id: String?, specifyLang: String?, infoBean: GameInfoBean<*>) {
            if (id == null) {
                return
            }
            // 获取服务端游戏信息，更新本地DB中游戏的标题、封面等信息
            BBPackManager.getInstance()
                .getGameServerInfoBean(object : IGameServiceGameInfoCallBack {
                    override fun onError(s: String?) {
                    }

                    override fun onGameInfoLoaded(gameInfos: MutableList<Any?>?) {
                        val infoBeans = gameInfos?.filterIsInstance<ServiceGameInfoBean>()
                        // Results are applied on the main thread; a null or empty list returns
                        // without touching infoBean or either repository.
                        BaseApp.appScope.launch(Dispatchers.Main) {
                            if(infoBeans.isNullOrEmpty()) { return@launch }
                            infoBeans[0]?.run {
                                val priceInfoBean = PriceInfoBean.fromServiceGameInfoPriceInfo(
                                    this.priceInfo
                                )
                                // The free and VIP flags both come from the converted price info,
                                // and the same two values go to the bean and to both repositories.
                                val isFreePrice = PackageGameBean.isFreePrice(priceInfoBean)
                                val isVipPrice = PackageGameBean.isVipPrice(priceInfoBean)
                                //同步更新本次gameid对应的GameInfoBean信息
                                infoBean.packageTitle = packageTitle
                                infoBean.picUrl = verticalDefaultUrl
                                infoBean.loadingBgUrl = horizontalDefaultUrl
                                infoBean.loadingSlogan = loadingSlogan
                                infoBean.isFreeLimit = isFreePrice
                                infoBean.isVip = isVipPrice
                                // Both repositories are keyed by the server bean's packageID and
                                // specifyLang, not by the caller's id and specifyLang arguments,
                                // and receive the same title, cover, loading and price fields as
                                // infoBean.
                                HistoryPackageGameUpdateRepo().update(
                                    packageID,
                                    this.specifyLang,
                                    packageTitle,
                                    verticalDefaultUrl,
                                    horizontalDefaultUrl,
                                    loadingSlogan,
                                    isFreePrice,
                                    isVipPrice
                                )
                                // 更新已下载子包数据
                                val downloadPackageGameUpdateRepo = DownloadPackageGameUpdateRepo()
                                downloadPackageGameUpdateRepo.updatePackageGame(
                                    packageID,
                                    this.specifyLang,
                                    packageTitle,
                                    verticalDefaultUrl,
                                    horizontalDefaultUrl,
                                    loadingSlogan,
                                    isFreePrice,
                                    isVipPrice
                                )
                            }
                        }
                    }
                }, intArrayOf(id.toInt()), arrayOf(specifyLang))
        }
    }
}
