/*
 * Loads the downloaded package games and deletes a selected set of them. Deletion runs in one IO
 * coroutine: it emits state 1, marks the entries, passes their download info on, builds the
 * package list and keeps the default package out of it, waits for the cleaner, clears the marks,
 * emits state 2 and reloads.
 */
package com.ralbetec.jalnoren.android.mytab.viewmodel

import com.ralbetec.android.business1.liteapp.base.bean.LiteAppRecordHelper
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean
import com.ralbetec.android.gameengine.library.PackageCleanHelper
import com.ralbetec.android.gameengine.library.PackageDeleteTask
import com.ralbetec.android.packmanager.BBPackManager
import com.ralbetec.jalnoren.BaseApp
import com.ralbetec.jalnoren.android.mytab.repository.DownloadPackageGameRepository
import com.ralbetec.jalnoren.base.packagegame.GameDownloadManager
import com.ralbetec.jalnoren.base.packagegame.bean.PackageGameDownloadUIModel
import com.ralbetec.jalnoren.base.packagegame.helper.PackageGameCleanHelper
import com.ralbetec.jalnoren.base.packagegame.inside.InsidePackageGameAPI
import com.ralbetec.jalnoren.base.packagegame.utils.PackageGameDbUtil
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class DownloadChildPackageGameViewModel :
    DownloadParentBaseViewModel<PackageGameDownloadUIModel>() {

    private val packageGameRepository by lazy { DownloadPackageGameRepository() }

    override suspend fun realLoadData(): Result<List<PackageGameDownloadUIModel>> {
        return packageGameRepository.queryDownloadPackageGameList(
            pageNameTable = "\u4e0b\u8f7d\u9875-\u6e38\u620f"
        )
    }


    /**
     * 根据选择的列表, 删除对应的数据
     * @param dataList 需要删除的数据
     */
    fun deletePackageGames(dataList: MutableList<PackageGameDownloadUIModel>) {
        // Runs on the application scope, not viewModelScope, so the work is not cancelled when
        // this view model is cleared.
        BaseApp.appScope.launch(Dispatchers.IO) {
            mutableStateFlow.emit(1)
            // 批量标记要删除的数据
            PackageGameCleanHelper.markDeleting(dataList)

            // Only entries with non-null download info are passed on; entries without it are
            // skipped here.
            val cancelList = dataList.filter { it.downloadInfo != null }
            val cancelInfos = cancelList.mapNotNull { it.downloadInfo }
            GameDownloadManager.enqueueDownloads(cancelInfos)

            // 取出所有要删除的包
            var defaultGameInfo: GameInfoBean<*>? = null
            // Entries with download info become a new GameInfoBean built from its game id, package
            // ident and language; the others reuse their own gameInfo.
            val flatPackageList = dataList.map { bean ->
                bean.downloadInfo?.let {
                    GameInfoBean.createGameInfoBean(
                        it.gameId, it.packageIdent, "", false, false, it.specifyLang, false
                    )
                } ?: kotlin.run {
                    // If several entries are default packages, the last one seen is the one kept
                    // out of deletion.
                    if (InsidePackageGameAPI.isDefaultPackage(bean.id, "")) defaultGameInfo = bean.gameInfo
                    return@run bean.gameInfo
                }
            }.toMutableList()

            // 如果删除的有默认包,就先把默认包从删除列表剔除, 并把已安装的包标记为默认
            defaultGameInfo?.let { defaultInfo ->
                flatPackageList.remove(defaultInfo)
                // When nothing is installed for this id, the default package is still left out of
                // deletion but nothing is marked default.
                val pkg = BBPackManager.getInstance().getInstallGameInfo("51")
                if (pkg != null) {
                    LiteAppRecordHelper.findRecord("51", "3")?.let {
                        it.isDefault = true
                        it.save()
                    }
                    pkg.isDefault = true
                    PackageGameDbUtil.updateGameInfo2(pkg)
                }
            }

            // 列表不为空时删除并等待完成, 否则稍作延迟
            if (flatPackageList.isNotEmpty()) {
                // Suspends until the cleaner reports onComplete; per-package success and failure
                // are ignored, so a failed delete still lets the flow go on.
                suspendCancellableCoroutine<Unit> { continuation ->
                    PackageCleanHelper.deletePackages(flatPackageList, object : PackageDeleteTask.PackageDeleteCallback {
                        override fun onDeleteSuccess(packageName: String, language: String) {}

                        override fun onDeleteFailure(packageName: String, language: String) {}

                        override fun onComplete() {
                            // Skips resuming once the coroutine is no longer active, for example
                            // after cancellation.
                            if (!continuation.context.isActive) return
                            continuation.resume(Unit)
                        }
                    })
                }
            } else {
                // Reached when the selection was empty or every selected entry was the default
                // package.
                kotlinx.coroutines.delay(200L)
            }

            // The delete marks are dropped (listeners told) before state 2 and the reload.
            PackageGameCleanHelper.clearAll(true)
            mutableStateFlow.emit(2)
            kotlinx.coroutines.delay(100L)
            loadData()
        }
    }

}
