/*
 * Runs the splash-screen startup work. preload first does resets, setting hooks and a config
 * request on the calling thread, then launches an IO coroutine on the given lifecycle scope for
 * the slower steps. That coroutine registers a one-shot global-config listener, clears launch and
 * download-time caches, prepares incentive data and runs the upgrade check. The upgrade check
 * compares the stored launch version with the current version code, applies the migrations whose
 * version thresholds were crossed, and then saves the current version and launch time for the next
 * start.
 */
package com.ralbetec.jalnoren.android.main.mvp

import androidx.lifecycle.LifecycleCoroutineScope

import com.opensource.svgaplayer.SVGACache
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import com.ralbetec.android.base.util.SpUtil
import com.ralbetec.android.business1.liteapp.base.bean.LiteAppBean
import com.ralbetec.android.business1.liteapp.base.bean.LiteAppRecordHelper
import com.ralbetec.android.develop.BBDeveloper
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean
import com.ralbetec.android.gameengine.library.BBGameEngine
import com.ralbetec.android.packmanager.BBPackManager
import com.ralbetec.android.util.AppUtils
import com.ralbetec.jalnoren.android.incentive.mission.IncentiveMissionAPI
import com.ralbetec.jalnoren.android.incentive.mission.IncentiveTaskHelper
import com.ralbetec.jalnoren.android.main.appconfig.GlobalConfigProcesser
import com.ralbetec.jalnoren.android.main.incentive.IncentivePropertyDbHelper
import com.ralbetec.jalnoren.android.main.tab.MainTabGuideManager
import com.ralbetec.jalnoren.android.main.util.MainTabUtil
import com.ralbetec.jalnoren.base.constants.C_DEBUG
import com.ralbetec.jalnoren.base.dialog.comment.CommentDialogHelper
import com.ralbetec.jalnoren.base.download.video.VideoDownloadUseTimeHelper
import com.ralbetec.jalnoren.base.framework.ext.toIntOrZero
import com.ralbetec.jalnoren.base.liteapp.LiteAppManager
import com.ralbetec.jalnoren.base.skin.AppSkinApi
import com.ralbetec.jalnoren.base.tips.TipSoundSpHelper
import com.ralbetec.jalnoren.base.update.AppLaunchInfoHelper
import com.ralbetec.jalnoren.base.update.bean.AppVersionInfoBean
import com.ralbetec.jalnoren.base.utils.CommonBusinessUtil
import com.ralbetec.jalnoren.base.utils.functionmigration.FunctionMigrationGuideHelper
import com.ralbetec.jalnoren.base.utils.sharjahevent.HomePageLoadUseTimeEventHelper
import com.ralbetec.jalnoren.core.service.flow.HintFlowHelper
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider
import com.ralbetec.jalnoren.core.service.globalconfig.column.ColumnHelper
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils.TableScreenUtils
import com.ralbetec.jalnoren.core.service.setting.SettingHelper
import com.ralbetec.jalnoren.core.service.util.AppDataUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * All members sit in the companion object, so callers use SplashPreloader.preload directly and no
 * instance state exists.
 */
class SplashPreloader {
    companion object {

        /**
         * Declared suspend only because of the withContext call, so it must run inside a
         * coroutine; the save at the end waits for the incentive work to finish.
         */
        private suspend fun appUpdate() {

            val context = BBModuleManager.getContext()
            // app启动信息
            val bean: AppVersionInfoBean = AppLaunchInfoHelper.getLaunchInfo(context)
            val oldVersion: String = bean.version

            var curVersion: String = "-1"
            curVersion = AppUtils.getAppVersionCode().toString() + ""
            L.debug("SplashPresenter->appUpdate>>>oldVersion : $oldVersion ,curVersion: $curVersion")
            // 只要为新包
            if (curVersion != oldVersion) {

                // Needs exactly 1730 and a recorded previous version, so a first install with an
                // empty stored version never sets this tip.
                if (curVersion.toIntOrZero() == 1730 && oldVersion.isNotEmpty()) {
                    TipSoundSpHelper.setUpdate1730FirstPlayTip(true)
                }
                // 更新内置游戏封面
                if (curVersion.toIntOrZero() >= 1758 && oldVersion.toIntOrZero() < 1758) {
                    // Fires once per crossing of the threshold, e.g. an upgrade from 1757 straight
                    // to 1800 still runs it because only old < 1758 <= new is checked.
                    updateGameCover()
                }

                // 增量加道具
                if (curVersion.toIntOrZero() >= 1760 && oldVersion.toIntOrZero() < 1760) {
                    // Runs on the IO dispatcher, and appUpdate suspends until it returns, so
                    // markUpdateDone and the version save come after the incentive changes.
                    withContext(Dispatchers.IO){
                        handleIncentiveTasks()
                    }
                }

                // 功能迁移引导
                if (oldVersion.toIntOrZero() > 0 && curVersion.toIntOrZero() >= 1080000 && oldVersion.toIntOrZero() < 1080000) {
                    // oldVersion must be above zero, so this runs only on a real upgrade, e.g.
                    // 1079999 to 1080000, and not when no previous version was recorded.
                    SpUtil.getInstance("GuideSP").putBoolean("function_migrate_need_show", true)
                    L.debug("dev_test", "appUpdate> 功能迁移引导 可以展示")
                    FunctionMigrationGuideHelper.setUseNewIcons(true)
                }

                // Runs for any version difference, including a first install whose stored version
                // differs from the current one.
                markUpdateDone()
            } else {
                // 版本无变化
                L.debug("dev_test", "appUpdate> 版本无变化 家长中心使用新图标??????")
                // 如果不是功能迁移过程中点击  需要修改使用新图标的过程
                val isFunctionMigrateNeedShow =
                    SpUtil.getInstance("GuideSP").getBoolean("function_migrate_need_show", false)
                // Turns the new icons off only when no migration guide is still pending from an
                // earlier upgrade; otherwise the icon choice made at upgrade time is kept.
                if (!isFunctionMigrateNeedShow) {
                    L.debug("dev_test", "appUpdate> 版本无变化 家长中心使用新图标")
                    FunctionMigrationGuideHelper.setUseNewIcons(false)
                }
            }

            // Both branches reach this save, so the next start with the same build takes the
            // unchanged branch; a failed save is only printed, and then the next start sees the
            // old version again.
            try {
                bean.version = curVersion
                bean.launchTimeInMills = System.currentTimeMillis()
                AppLaunchInfoHelper.saveLaunchInfo(BBModuleManager.getContext(), bean)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * For built-in game "25", swaps in a bundled cover name and clears the default flag,
         * pushes that info to the game engine, then uninstalls the package; the lite-app record
         * for the same id with type "3" gets the same icon change. Each half is skipped when its
         * record is missing.
         */
        private fun updateGameCover() {
            val installGameInfo: GameInfoBean<*>? =
                BBPackManager.getInstance().getInstallGameInfo("25")
            if (installGameInfo != null) {
                installGameInfo.picUrl = "inside_package_game_cover_picnic"
                installGameInfo.isDefault = false
                BBGameEngine.getInstance().updatePackageInfo("25", installGameInfo)
                BBPackManager.getInstance().uninstallGame("25", true)
            }

            val bean: LiteAppBean? =
                LiteAppRecordHelper.findRecord("25", "3")
            if (bean != null) {
                bean.setLiteAppIcon("common_inside_package_game_cover_picnic")
                bean.setDefault(false)
                bean.save()
            }

        }

        /**
         * Marks the app as updating and clears the comment dialog and main tab guide state, so
         * those prompts can be shown again after the upgrade.
         */
        private fun markUpdateDone() {
            AppLaunchInfoHelper.setIsUpdating(true)
            CommentDialogHelper.reset()
            MainTabGuideManager.clearLastShownDate()
        }

        private fun disableHintFlow() {
            HintFlowHelper.getInstance().setShowInRecommend(false)
            HintFlowHelper.getInstance().setShowInFinish(false)
        }

        /**
         * i comes from the notifyUpdate callback: 0 restores settings from the video settings, and
         * any other value resets the playback state.
         */
        private fun initSettingData(i: Int) {

            if (i == 0) {
                SettingHelper.getInstance().restoreFromVideoSetting()
            } else {
                L.debugWithTag("SplashTag", " SettingHelper initDataOnSingleUse ")
                SettingHelper.getInstance().resetPlaybackState()
            }
        }

        private fun registerGlobalConfigListener() {
            // The key "SplashPreloader" must match the one removed in onGlobalConfigLoaded, or the
            // listener stays registered.
            GlobalConfigDataProvider.getInstance()
                .addListener("SplashPreloader") { provider ->
                    onGlobalConfigLoaded(provider)
                }
        }

        private fun onGlobalConfigLoaded(provider: GlobalConfigDataProvider) {
            // Removes itself first, so the SVGA preload and skin refresh run once per registration
            // even if the config loads again.
            GlobalConfigDataProvider.getInstance().removeListener("SplashPreloader")
            MainTabUtil.preloadColumnSelectedTabSvgas()
            AppSkinApi.refreshSkin()
        }

        private fun setSettingFlag() {
            SettingHelper.getInstance().set4gPlayToastShown(true)
        }

        private fun initDataOnStartup() {
            //每次启动APP时重置栏目信息
            ColumnHelper.getInstance().reset()

            //重置打点的公共参数
            AppDataUtil.reset()

            //清空缓存的所有轻应用信息
            LiteAppManager.clearCache()

            TableScreenUtils.getInstance().reset()

            setSettingFlag()
            // The placeholder-image debug flag follows the developer extra switch on every start.
            C_DEBUG.debug = BBDeveloper.getInstance().isExtraSwitchOpened("place_holder_img_debug")
        }

        /**
         * Does nothing once every mission is complete. Otherwise, if enough properties were
         * already taken, it marks them all taken and records the gift flag for the park entrance
         * guide; if not, it marks them not taken.
         */
        private fun handleIncentiveTasks() {
            // 已全部完成则不处理，否则按任务进度发放道具
            val allCompleted = IncentiveMissionAPI.isAllCompleted()
            // Queried before the completion check, so this lookup also runs when all missions are
            // complete.
            val hasProgress = IncentiveTaskHelper.hasEnoughTakenProperties()
            if (allCompleted) {
                L.debug("fun_incentive_system", "任务全部完成")
                return
            }
            if (hasProgress) {
                IncentiveTaskHelper.markPropertiesTaken(true)
                SpUtil.getInstance("IncentiveSystemSP")
                    .putBoolean("park_entrance_guide_has_gift_before", true)
                L.debug("fun_incentive_system", "有任务进度，直接获得全部道具")
            } else {
                IncentiveTaskHelper.markPropertiesTaken(false)
                L.debug("fun_incentive_system", "完成前六天的任务，跳转进入页面时候，传递第七天的任务")
            }
        }

        /**
         * The steps before launch run synchronously on the caller's thread, so they finish before
         * preload returns.
         */
        fun preload(lifecycleScope: LifecycleCoroutineScope, isFreshLaunch: Boolean) {
            // 初始化SVGA文件缓存
            SVGACache.onCreate(BBModuleManager.getContext(), SVGACache.Type.FILE)
            // 全局捕获rxJava异常
            CommonBusinessUtil.catchGlobalRxError()
            // 重置首页加载耗时时间
            HomePageLoadUseTimeEventHelper.reset()
            // 设置单用户和多用户设备初始化数据
            SettingHelper.getInstance().notifyUpdate { i ->
                initSettingData(i)
            }
            //启动时不显示浮流广告
            disableHintFlow()
            //各种重置操作
            initDataOnStartup()
            //注册公共参数
            AppConfigHelper.getInstance()
                .request(GlobalConfigProcesser.getInstance().getConfigCallback())

            // The coroutine is tied to the lifecycle scope, so it is cancelled with its owner. Its
            // steps run in order, so prepareIncentiveData finishes before appUpdate can call
            // handleIncentiveTasks, and cleanup runs last.
            lifecycleScope.launch(Dispatchers.IO) {
                //监听全局配置加载
                registerGlobalConfigListener()
                //每次启动APP时先清空启动信息的缓存
                AppLaunchInfoHelper.reset()
                //清空下载的使用时长缓存
                VideoDownloadUseTimeHelper.resetAllUseTimes()
                //注册下载的使用时长监听
                VideoDownloadUseTimeHelper.register()
                //准备激励系统道具数据
                IncentivePropertyDbHelper.prepareIncentiveData()
                //升级检测
                appUpdate()
                //基础业务模块引用检测的数据库数据清理
                CommonBusinessUtil.cleanUpOnStartup()
            }
        }
    }
}
