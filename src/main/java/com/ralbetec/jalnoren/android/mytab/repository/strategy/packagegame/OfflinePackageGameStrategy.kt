/*
 * Applies fetched prices to download-page entries. When a PackageGameDownloadUIModel's expanded
 * and checked flags differ from the free and VIP result, those values are written to its
 * downloadInfo if it has one, otherwise to its gameInfo, and the bean is queued. The queued beans
 * are then persisted on the app coroutine scope, download beans before game-info beans, and a
 * refresh event tagged for the download page is posted.
 */
package com.ralbetec.jalnoren.android.mytab.repository.strategy.packagegame

import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean
import com.ralbetec.android.packmanager.BBPackManager
import com.ralbetec.jalnoren.BaseApp
import com.ralbetec.jalnoren.android.mytab.event.PackageGamePriceRefreshEvent
import com.ralbetec.jalnoren.base.packagegame.PackageDownloadBean
import com.ralbetec.jalnoren.base.packagegame.bean.PackageGameDownloadUIModel
import com.ralbetec.jalnoren.base.pe.bean.PriceInfoBean
import com.ralbetec.jalnoren.base.pe.business.PackageGameBean
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * @description: 离线包游戏价格更新策略（支持游戏或下载项）
 */
class OfflinePackageGameStrategy : AbsPackageGamePriceUpdateStrategy() {

    override fun applyPrices(prices: Map<String, PriceInfoBean?>, params: PriceUpdateStrategyParams) {
        // getGameDataList never returns null; it returns an empty list when ofGame got no data,
        // and then the loop does nothing.
        val packageGamebeanList = params.getGameDataList() as List<PackageGameDownloadUIModel>?
        val downloadingDbUpdateList = ArrayList<PackageDownloadBean>()
        val gameInfoBeanDbUpdateList = ArrayList<GameInfoBean<*>>()

        packageGamebeanList?.forEach { model ->
            val isFree = PackageGameBean.isFreePrice(prices[model.id])
            val isVip = PackageGameBean.isVipPrice(prices[model.id])
            // The model is left alone only when expanded already equals isFree and checked already
            // equals isVip.
            if (model.expanded == isFree && model.checked == isVip) return@forEach
            applyPriceFlags(model, isFree, isVip, downloadingDbUpdateList, gameInfoBeanDbUpdateList)
        }
        // Unlike the history strategy, this launches and posts the refresh event even when both
        // lists are empty.
        updateLocalAsync(downloadingDbUpdateList, gameInfoBeanDbUpdateList)
    }

    private fun applyPriceFlags(
        model: PackageGameDownloadUIModel,
        isFree: Boolean,
        isVip: Boolean,
        downloadingDbUpdateList: ArrayList<PackageDownloadBean>,
        gameInfoBeanDbUpdateList: ArrayList<GameInfoBean<*>>
    ) {
        // downloadInfo takes precedence: a model that has both beans updates only its download
        // bean, never its gameInfo.
        if (model.downloadInfo != null) {
            model.downloadInfo?.apply {
                isFreeLimit = isFree
                this.isVip = isVip
                downloadingDbUpdateList.add(this)
            } ?: return
        } else {
            model.gameInfo?.apply {
                isFreeLimit = isFree
                this.isVip = isVip
                gameInfoBeanDbUpdateList.add(this)
            }
        }
    }

    private fun updateLocalAsync(
        downloadingDbUpdateList: ArrayList<PackageDownloadBean>,
        gameInfoBeanDbUpdateList: ArrayList<GameInfoBean<*>>
    ) {
        BaseApp.appScope.launch {
            saveDownloadBeans(downloadingDbUpdateList)
            updateGameInfoBeans(gameInfoBeanDbUpdateList)
            EventBus.getDefault().post(PackageGamePriceRefreshEvent("下载页-游戏"))
        }
    }

    private fun saveDownloadBeans(list: ArrayList<PackageDownloadBean>?) {
        list?.forEach {
            // The condition on gameId picks the existing row to update.
            it.saveOrUpdate("gameId = ?", it.gameId)
        }
    }

    private fun updateGameInfoBeans(list: ArrayList<GameInfoBean<*>>?) {
        list?.forEach {
            BBPackManager.getInstance().updateGameInfo(it)
        }
    }
}
