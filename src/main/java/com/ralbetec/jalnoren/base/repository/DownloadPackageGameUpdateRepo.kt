/*
 * Wraps a lazily created PackageDownloadModel so coroutines can read, sort and rewrite download
 * records and push their changes to listeners. Callers hand in PackageDownloadBean objects. State
 * and progress updates are stored through the model first and then announced on the default
 * EventBus, so subscribers see data that is already stored. Interrupting downloads reuses the
 * state-update path for each matching bean. Game metadata updates go through BBPackManager and
 * PackageGameDbUtil on the IO dispatcher instead of the model.
 */
package com.ralbetec.jalnoren.base.repository

import com.ralbetec.android.business1.liteapp.base.bean.LiteAppBean
import com.ralbetec.android.gameengine.base.business.helper.GameUniqueQueryHelper
import com.ralbetec.android.packmanager.BBPackManager
import com.ralbetec.jalnoren.base.packagegame.PackageDownloadBean
import com.ralbetec.jalnoren.base.packagegame.event.GameDownloadEvent
import com.ralbetec.jalnoren.base.packagegame.event.GameDownloadLocalEvent
import com.ralbetec.jalnoren.base.packagegame.model.PackageDownloadModel
import com.ralbetec.jalnoren.base.packagegame.utils.PackageGameDbUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class DownloadPackageGameUpdateRepo {
    companion object

    /**
     * Created on first use, so building the repository does not construct the model; every method
     * below shares this one instance.
     */
    private val packageDownloadModelLazy = lazy { PackageDownloadModel() }
    private val packageDownloadModel by packageDownloadModelLazy

    ///////////////////////////////////////////////////////////////////////////
    // 外部 API
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 一次同步所有下载
     */
    suspend fun syncAllDownloads() {
        packageDownloadModel.clearAllPackageDownloadBean()
    }

    // 添加 liteApp
    suspend fun loadLiteApp(liteApp: LiteAppBean) =
        packageDownloadModel.add(liteApp)

    /**
     * @param bean 下载信息，为 null 时不处理
     */
    suspend fun saveDownloadPackage(bean: PackageDownloadBean?) {
        bean ?: return
        packageDownloadModel.deleteList(listOf(bean))
    }


    /**
     * 获取所有下载信息，按 watchTimestamp 排序
     */
    suspend fun getAllDownload(): Result<List<PackageDownloadBean>> = try {
        val list = packageDownloadModel.getAll()
        // Sorting is ascending by watchTimestamp and stable, so beans with equal timestamps keep
        // the model's order; null and empty results both become an empty success, and any
        // Exception is returned as a failure instead of being thrown.
        if (!list.isNullOrEmpty()) {
            Result.success(list.asSequence().sortedBy { it.watchTimestamp }.toList())
        } else {
            Result.success(emptyList())
        }
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * 终止所有下载任务
     */
    suspend fun interruptAllDownload() {
        // A null list ends the call. Only states 1 and 2 are switched to 4; since 4 is not 6, each
        // bean's progress is also reset to 0, and a state event is posted for each bean.
        val allPackageDownloadBeans = packageDownloadModel.getAll() ?: return
        val allDownLoad =
            allPackageDownloadBeans.filter { it.downloadState == 2 || it.downloadState == 1 }
        // 将状态为 1、2 的任务改为状态 4 并更新
        allDownLoad.forEach { packageDownloadBean ->
            packageDownloadBean.downloadState = 4
            updatePackageGameState(packageDownloadBean)
        }
    }




    /**
     * 更新下载的 PackageGameInfo
     * @param gameId 游戏 id
     * @param specifyLang 指定语言
     * @param packageTitle 标题
     * @param picUrl 封面图
     */
    suspend fun updatePackageGame(
        gameId: String,
        specifyLang: String,
        packageTitle: String,
        picUrl: String,
        loadingBgUrl: String,
        loadingSlogan: String,
        isFreeLimit: Boolean,
        isVip: Boolean
    ) {
        withContext(Dispatchers.IO) {
            // The key combines gameId and specifyLang; if no installed game matches, nothing is
            // changed or written.
            val packageGameInfo =
                BBPackManager.getInstance().getInstallGameInfo(
                    GameUniqueQueryHelper.concatUniqueKeyByPackageId(gameId ,specifyLang)
                ) ?: return@withContext

            packageGameInfo.apply {
                this.isFreeLimit = isFreeLimit
                this.packageTitle = packageTitle
                this.picUrl = picUrl
                this.loadingSlogan = loadingSlogan
                this.loadingBgUrl = loadingBgUrl
                this.isVip = isVip
            }

            PackageGameDbUtil.updateGameInfo2(packageGameInfo)
        }
    }

    /**
     * 更新下载的版本
     * @param bean PackageDownloadBean
     */
    suspend fun updatePackageVersion(bean: PackageDownloadBean) {
        packageDownloadModel.updatePackageGame(
            bean.gameId,
            bean.specifyLang,
            bean.subPackageMD5,
            bean.subSoundMD5,
            bean.verId
        )
    }

    /**
     * 更新下载进度
     * @param bbPackage PackageDownloadBean
     */
    suspend fun updatePackageGameProgress(bbPackage: PackageDownloadBean) {
        packageDownloadModel.updatePackageGameProgress(
            bbPackage.gameId,
            bbPackage.specifyLang,
            bbPackage.progress
        )

        // Posted after the model update with the same bean, so listeners receive the progress just
        // stored.
        EventBus.getDefault().post(GameDownloadEvent.GameDownloadProgressEvent(bbPackage))
    }

    /**
     * 更新下载状态
     * @param bean PackageDownloadBean
     */
    suspend fun updatePackageGameState(bean: PackageDownloadBean) {
        // 状态不为 6 时进度清零
        if (bean.downloadState != 6) {
            // Example: state 3 with progress 40 is stored as state 3, progress 0, while state 6
            // keeps its progress. The bean itself is changed, so callers see the reset too.
            bean.progress = 0
        }

        packageDownloadModel.updatePackageGame(
            bean.gameId,
            bean.specifyLang,
            bean.downloadState,
            bean.progress
        )

        // 状态为 5 时从列表中移除并通知
        if (bean.downloadState == 5) {
            packageDownloadModel.deleteList(listOf(bean))

            EventBus.getDefault()
                .post(GameDownloadLocalEvent.GameDownloadInstalledEvent)
        }

        // The state event is posted for every state, and after the installed event when the state
        // is 5.
        EventBus.getDefault().post(GameDownloadEvent.GameDownloadStateEvent(bean))
    }
}
