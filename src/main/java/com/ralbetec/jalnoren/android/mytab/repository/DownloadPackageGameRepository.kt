/*
 * Builds the "My tab" package game list from running downloads and installed games and returns it
 * as a Result of UI models. The whole build runs inside one IO-dispatcher block. It reads the
 * download queue and the installed games, drops duplicate language variants, entries being
 * downloaded or deleted, hidden games and, in offline mode for non-VIP users, checked entries.
 * Along the way it deletes stored records of hidden games and requests prices for the final
 * entries. Failures come back as Result.failure, while cancellation is rethrown.
 */
package com.ralbetec.jalnoren.android.mytab.repository

import com.ralbetec.android.base.util.L
import com.ralbetec.android.business1.liteapp.base.BbLiteApp
import com.ralbetec.android.business1.liteapp.base.bean.LiteAppRecordHelper
import com.ralbetec.android.gameengine.base.business.helper.GameUniqueQueryHelper
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean
import com.ralbetec.android.packmanager.BBPackManager
import com.ralbetec.jalnoren.android.mytab.repository.strategy.packagegame.PackageGamePriceUpdateStrategyFactory
import com.ralbetec.jalnoren.android.mytab.repository.strategy.packagegame.PriceUpdateStrategyParams
import com.ralbetec.jalnoren.base.packagegame.GameDownloadManager
import com.ralbetec.jalnoren.base.packagegame.bean.PackageGameDownloadUIModel
import com.ralbetec.jalnoren.base.packagegame.helper.PackageGameCleanHelper
import com.ralbetec.jalnoren.base.packagegame.inside.InsidePackageGameAPI
import com.ralbetec.jalnoren.base.packagegame.utils.PackageGameUtil
import com.ralbetec.jalnoren.base.pe.bean.PriceInfoBean
import com.ralbetec.jalnoren.base.pe.config.AreaConfig
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stateless apart from the log tag, so one instance can serve any caller.
 */
class DownloadPackageGameRepository {
    companion object {
        private const val TAG = "DownloadPackageGameRepository"
    }

    /**
     * 查询下载中及已安装的包游列表
     */
    suspend fun queryDownloadPackageGameList(
        ignoreDownloading: Boolean = true,
        includeInsidePackageGame: Boolean = false,
        isOfflineMode: Boolean = false,
        moduleIndex: Int? = 0,
        pageNameTable: String
    ): Result<List<PackageGameDownloadUIModel>> {

        // Any exception thrown inside, including from the price fetch, turns the whole query into
        // Result.failure; no partial list is returned.
        try {
            // 功能模块是否开启
            if (!PackageGameUtil.isEnabled()) {
                // A disabled feature yields an empty success without reading downloads or
                // installed games.
                return Result.success(emptyList())
            }

            // All list building, record deletion and the price update run on the IO dispatcher;
            // the running downloads (with ignoreDownloading) come back before the filtered installed list.
            val packageGameUIModel = withContext(Dispatchers.IO) {

                //<editor-fold  desc="下载中/等待中/暂停/待联网 数据">
                val downloadInfoList = GameDownloadManager.getDownloadList()
                // Download entries whose downloadState equals 5 are left out of both the returned
                // list and the price update.
                val downloadInfos = downloadInfoList.filter { it.downloadState != 5 }
                val downloadUIList = downloadInfos.mapIndexed { index, downloadInfo ->
                    val priceInfoBean =
                        PriceInfoBean.fromFlags(downloadInfo.isFreeLimit, downloadInfo.isVip)
                    PackageGameDownloadUIModel.fromDownloadInfo(downloadInfo, priceInfoBean, index)
                }
                // When ignoreDownloading is true, the download entries are returned and also used
                // to hide matching installed games; when false, this list is empty, so neither
                // happens.
                val runningDownloadList =
                    if (ignoreDownloading) downloadUIList else mutableListOf()

                //</editor-fold>

                //<editor-fold  desc="已安装 数据">
                val mutableInstalledList: MutableList<GameInfoBean<*>> =
                    if (includeInsidePackageGame) (BbLiteApp.Assists.getPackageApp().packageList as List<GameInfoBean<*>>).toMutableList() else InsidePackageGameAPI.getAllInstalledGames().toMutableList()
                // Sorting before mapIndexed makes position 0 the newest installed game.
                mutableInstalledList.sortByDescending { it.createTime }   // 按下载时间进行排序
                val installedPackageGameUIList = mutableInstalledList.mapIndexed { index, gameInfoBean ->
                    val priceInfoBean = PriceInfoBean.fromFlags(gameInfoBean.isFreeLimit, gameInfoBean.isVip)
                    PackageGameDownloadUIModel.fromGameInfo(
                        downloadInfo = gameInfoBean,
                        priceInfo = priceInfoBean,
                        position = index,
                        areaConfig = AreaConfig("none", pageNameTable, 0),
                        modulePos = moduleIndex
                    )
                }
                // Built from the sorted installed list before any filtering, so the price strategy
                // params also see entries removed below.
                val uiList = installedPackageGameUIList.toMutableList()
                // 存在指定语言，也存在默认语言，则删除默认语言
                val waitDeleteSpecifiedGameList =
                    mutableListOf<GameInfoBean<*>>()   // 待删除的已安装指定语言的包游id
                val hasSpecifiedLangInstalledGameList =
                    mutableInstalledList.filter { !it.specifyLang.isNullOrEmpty() }
                val hasDefaultLangInstalledGameList =
                    mutableInstalledList.filter { !hasSpecifiedLangInstalledGameList.contains(it) }
                hasSpecifiedLangInstalledGameList.forEach { specifiedLangBean ->
                    val defaultLangBean = hasDefaultLangInstalledGameList.filter {
                        it.id == specifiedLangBean.id && it.language == specifiedLangBean.specifyLang
                    }
                    // Example: installed A(id=7, specifyLang="en") and B(id=7, specifyLang empty,
                    // language="en") match, so A, the specified-language entry, is queued for
                    // removal and B stays.
                    if (defaultLangBean.isNotEmpty()) {
                        L.d(TAG, "存在指定语言和默认语言相同的下载数据，移除指定语言的 = $specifiedLangBean")
                        waitDeleteSpecifiedGameList.add(specifiedLangBean)
                    }
                }
                // Only the specified-language copies are removed; default-language entries are
                // never dropped by this step.
                mutableInstalledList.removeAll(waitDeleteSpecifiedGameList)
                //</editor-fold>

                // 如果【下载中】、【已安装】数据重合，则过滤【已安装】列表
                // 语言也要保持一致
                // 已安装且处于卸载中的包游过滤掉
                val notDownloadingInstalledList = mutableInstalledList.filter { installed ->
                    val runningDownload = runningDownloadList.firstOrNull {
                        // Matching needs both the id and the language; a download of the same id
                        // in another language keeps the installed entry.
                        it.id == installed.id && it.lang == installed.specifyLang
                    }
                    if (runningDownload == null) {
                        // The deleting check uses the unique key built from id plus specifyLang,
                        // so only the variant being uninstalled is filtered.
                        val checkId = GameUniqueQueryHelper.concatUniqueKeyByPackageIDCompat(installed.id, installed.specifyLang)
                        !PackageGameCleanHelper.isDeleting(checkId)
                    } else {
                        false
                    }
                }

                // Positions are reassigned from 0 after filtering, so they differ from those in
                // uiList.
                val finalPackageGameUIList = notDownloadingInstalledList.mapIndexed { index, gameInfoBean ->
                    val priceInfoBean = PriceInfoBean.fromFlags(gameInfoBean.isFreeLimit, gameInfoBean.isVip)
                    PackageGameDownloadUIModel.fromGameInfo(
                        downloadInfo = gameInfoBean,
                        priceInfo = priceInfoBean,
                        position = index,
                        areaConfig = AreaConfig("none", pageNameTable, 0),
                        modulePos = moduleIndex
                    )
                }.toMutableList()

                // 过滤已隐藏的包游
                val removeHiddenPackageGameList = mutableListOf<PackageGameDownloadUIModel>()
                finalPackageGameUIList.forEach {
                    // Each remaining entry costs one isPackageHidden lookup.
                    val isHidden = BBPackManager.getInstance().isPackageHidden(it.id)
                    if (isHidden) {
                        removeHiddenPackageGameList.add(it)
                    }
                }
                // A side effect of querying: stored records of every hidden game are deleted for
                // its id and language on each call.
                removeHiddenPackageGameList.forEach { hiddenPackageGame ->

                    // 删除包游记录
                    LiteAppRecordHelper.deletePackageRecordsByLang(
                        hiddenPackageGame.id,
                        hiddenPackageGame.lang
                    )

                }
                // Removal happens after iteration so the list is not changed while forEach runs
                // over it.
                finalPackageGameUIList.removeAll(removeHiddenPackageGameList)

                // 仅开启了省流模式，并且当前用户不是会员，需要把选中的过滤掉
                if (isOfflineMode && !UserCenterHelper.getInstance().isVipActive()) {
                    // 仅省流模式 + 会员过期
                    val removeList = finalPackageGameUIList.filter { it.checked }
                    // Only entries with checked set are dropped; VIP users or non-offline calls
                    // keep them.
                    if (removeList.isNotEmpty()) {
                        finalPackageGameUIList.removeAll(removeList)
                    }
                }

                // Prices are refreshed for all download entries, also when ignoreDownloading is
                // false and they are not returned.
                val priceUpdateList = finalPackageGameUIList + downloadUIList

                //region PackageGamePriceUpdateStrategyFactory
                val packageGamePriceUpdateStrategyFactory = PackageGamePriceUpdateStrategyFactory
                // The offline strategy is used on every call, whatever isOfflineMode is.
                val updatePriceStrategy = packageGamePriceUpdateStrategyFactory.getOfflineStrategy()
                // 构建参数
                val updatePriceStrategyParams = PriceUpdateStrategyParams.ofGame(uiList)
                // 更新已安装及下载中包游的价格
                updatePriceStrategy.fetchPrices(priceUpdateList.map { it.id.toInt() }.toIntArray(), updatePriceStrategyParams)
                //endregion

                return@withContext runningDownloadList + finalPackageGameUIList
            }

            return Result.success(packageGameUIModel)

        } catch (e: CancellationException) {
            // Rethrown before the generic catch so coroutine cancellation propagates instead of
            // becoming Result.failure.
            throw e
        } catch (e: Exception) {
            // Only the message is logged; the exception itself is handed to the caller inside the
            // Result.
            L.d(TAG, "queryDownloadPackageGameList failed, error message = ${e.message}")
            return Result.failure(e)
        }
    }

}
