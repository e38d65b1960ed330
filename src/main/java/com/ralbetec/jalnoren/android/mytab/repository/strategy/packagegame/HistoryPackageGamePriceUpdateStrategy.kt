/*
 * Applies fetched prices to the history page. For each history UI model whose memberEnabled and
 * trialEnabled flags differ from the free and VIP result, the local LiteAppBean with the same
 * originAppId and specifyLang gets the new flags and price info. The changed records are saved on
 * the app coroutine scope, and then a PackageGamePriceRefreshEvent tagged for the history page is
 * posted.
 */
package com.ralbetec.jalnoren.android.mytab.repository.strategy.packagegame

import com.ralbetec.android.business1.liteapp.base.bean.LiteAppBean
import com.ralbetec.android.business1.liteapp.base.bean.LiteAppRecordHelper
import com.ralbetec.jalnoren.BaseApp
import com.ralbetec.jalnoren.android.mytab.bean.GameHistoryUIModel
import com.ralbetec.jalnoren.android.mytab.event.PackageGamePriceRefreshEvent
import com.ralbetec.jalnoren.base.pe.bean.PriceInfoBean
import com.ralbetec.jalnoren.base.pe.business.PackageGameBean
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class HistoryPackageGamePriceUpdateStrategy : AbsPackageGamePriceUpdateStrategy() {

    override fun applyPrices(prices: Map<String, PriceInfoBean?>, params: PriceUpdateStrategyParams) {
        // getFirstPair gives two empty lists when either list is missing or empty, so in that case
        // nothing is updated.
        val (gameModels, localDbList) = params.getFirstPair() as Pair<List<GameHistoryUIModel>, List<LiteAppBean>>
        val historyUpdateList = ArrayList<LiteAppBean>()

        gameModels.forEach { model ->
            val priceInfo = prices[model.liteAppId]
            val isFree = PackageGameBean.isFreePrice(priceInfo)
            val isVip = PackageGameBean.isVipPrice(priceInfo)
            // A model is skipped only when both pairs already match. A single mismatch rewrites
            // both flags and the price info.
            if (model.memberEnabled == isFree && model.trialEnabled == isVip) return@forEach
            if (model.liteAppId.isNullOrEmpty()) return@forEach
            val matchedLocal = localDbList.find {
                it.originAppId == model.liteAppId && it.specifyLang == model.specifyLang
            }
            matchedLocal?.apply {
                setLimitFree(isFree)
                setVip(isVip)
                this.priceInfo = priceInfo?.transformToLiteAppBeanPriceInfo()
                historyUpdateList.add(this)
            }
        }

        updateHistoryPriceAsync(historyUpdateList)
    }

    private fun updateHistoryPriceAsync(historyList: ArrayList<LiteAppBean>?) {
        // With no changed records, no coroutine runs and no refresh event is posted.
        if (historyList.isNullOrEmpty()) return
        BaseApp.appScope.launch {
            historyList.forEach { record ->
                LiteAppRecordHelper.saveRecord(record, false)
            }
            EventBus.getDefault().post(PackageGamePriceRefreshEvent("历史记录页"))
        }
    }
}
