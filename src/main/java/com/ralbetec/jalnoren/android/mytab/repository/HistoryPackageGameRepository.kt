/*
 * Builds the offline game play history on the IO dispatcher and wraps the outcome in a Result.
 * Type "3" records are loaded, the default package is dropped while the feature switch is off, and
 * hidden packages are purged. The 30 newest records become UI models with prices taken from flags,
 * then go to a price strategy together with every remaining record.
 */
package com.ralbetec.jalnoren.android.mytab.repository

import com.ralbetec.android.business1.liteapp.base.bean.LiteAppBean
import com.ralbetec.android.business1.liteapp.base.bean.LiteAppRecordHelper
import com.ralbetec.android.packmanager.BBPackManager
import com.ralbetec.jalnoren.android.mytab.bean.GameHistoryUIModel
import com.ralbetec.jalnoren.android.mytab.bean.VideoHistoryUIModel
import com.ralbetec.jalnoren.android.mytab.repository.strategy.packagegame.PackageGamePriceUpdateStrategyFactory
import com.ralbetec.jalnoren.android.mytab.repository.strategy.packagegame.PriceUpdateStrategyParams
import com.ralbetec.jalnoren.base.packagegame.inside.InsidePackageGameAPI
import com.ralbetec.jalnoren.base.pe.bean.AbsLocalDataUIModel
import com.ralbetec.jalnoren.base.pe.bean.PriceInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * description：单机游戏播放记录数据仓库
 */
class HistoryPackageGameRepository {

    companion object {
    }

    /**
     * 获取单机游戏播放记录
     */
    suspend fun getPackageGameHistoryList() = withContext(Dispatchers.IO) {
        try {
            // A null result falls back to an empty mutable list so the removals below still work.
            val records: MutableList<LiteAppBean> =
                (LiteAppRecordHelper.getRecordsByType("3") as MutableList<LiteAppBean>?) ?: mutableListOf()
            // 开关开启了？
            if (!InsidePackageGameAPI.isFunSwitchOn()) {
                // 开关没开启，踢出默认的单机游戏
                val existDefaultPackage =
                        records.firstOrNull {
                            InsidePackageGameAPI.isDefaultPackage(
                                id = it.liteAppId ?: "",
                                specifyLang = it.specifyLang
                            )
                        }
                // Only the first matching default record is removed.
                if (existDefaultPackage != null) {
                    records.remove(existDefaultPackage)
                }
            }
            if (records.isEmpty()) return@withContext Result.success(emptyList<GameHistoryUIModel>())

            // 获取到已经被隐藏的记录，顺便删除无用的记录
            val hiddenPackages = records.filter { BBPackManager.getInstance().isPackageHidden(it.liteAppId) }
            // Hidden records are deleted from storage before they are dropped from the in-memory
            // list.
            hiddenPackages.forEach { LiteAppRecordHelper.deleteRecord(it) }
            records.removeAll(hiddenPackages)

            if (records.isEmpty()) return@withContext Result.success(emptyList<GameHistoryUIModel>())

            // Built from every remaining record, not just the 30 shown, in the original record
            // order; a null or non-numeric id becomes 0.
            val originAppIdList =
                records.asSequence()
                    .map { it.originAppId?.toIntOrNull() ?: 0 }
                    .toList()
            // Sorted by playTime descending before taking 30, so index 0 is the most recently
            // played game.
            val finalResult = records.asSequence()
                .sortedByDescending { it.playTime }
                .take(30)
                //这里先置空，最后再更新价格信息
                .mapIndexed { index, liteAppBean ->
                    GameHistoryUIModel.create(
                        liteAppBean,
                        PriceInfoBean.fromFlags(liteAppBean.isLimitFree,liteAppBean.isVip),
                        index,""
                    )
                }
                .toList()
            // 需要更新价格
            val strategy = PackageGamePriceUpdateStrategyFactory.getHistoryStrategy()
            val params = PriceUpdateStrategyParams.ofFirst(finalResult, records)
            // The result is returned as soon as fetchPrices returns.
            strategy.fetchPrices(originAppIdList.toIntArray(), params)
            Result.success(finalResult)
        } catch (t: Throwable) {
            // Any Throwable from the steps above is returned as a failure instead of being thrown.
            Result.failure(t)
        }
    }


    /**
     * 删除
     */
    private suspend fun deleteVideoHistory(deleteList: List<AbsLocalDataUIModel>): Boolean {
        // An exception thrown inside withContext is caught here and gives false, but deletions
        // already made are kept. Items that are not VideoHistoryUIModel are skipped.
        return try {
            withContext(Dispatchers.IO) {
                deleteList.forEach { itemBeanUI ->
                    if (itemBeanUI is VideoHistoryUIModel) {
                        itemBeanUI.record.delete()
                    }
                }
                true
            }
        } catch (e: Exception) {
            false
        }
    }
}
