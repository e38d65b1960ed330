/*
 * Turns fetched video prices into new free-limit and vip flags for each history item. It writes
 * the changed flags and price info onto the matching record beans. The changed records are then
 * saved on the app scope, and one refresh event is posted for the batch.
 */
package com.ralbetec.jalnoren.android.mytab.repository.strategy.video

import com.ralbetec.jalnoren.BaseApp
import com.ralbetec.jalnoren.android.mytab.bean.VideoHistoryUIModel
import com.ralbetec.jalnoren.android.mytab.event.PackageGamePriceRefreshEvent
import com.ralbetec.jalnoren.android.mytab.repository.strategy.packagegame.PriceUpdateStrategyParams
import com.ralbetec.jalnoren.android.mytab.repository.strategy.video.bean.VideoPriceRes
import com.ralbetec.jalnoren.base.pe.business.VideoSingleBean
import com.ralbetec.jalnoren.base.pe.bean.PriceInfoBean
import com.ralbetec.jalnoren.record.base.table.RecordViewBean
import com.ralbetec.jalnoren.record.base.table.RecordViewDBHelper
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

// 视频历史记录：价格信息有变化的记录写库，并通过 EventBus 通知
class HistoryVideoPriceUpdateStrategy : AbsVideoPriceUpdateStrategy() {

    private fun saveRecord(record: RecordViewBean) {
        RecordViewDBHelper.saveIfNewer(record, true)
    }

    private fun updateHistoryPackageGamePriceInfoAsync(historyList: ArrayList<RecordViewBean>?) {
        // An empty list means nothing changed, so no database write happens and no event is
        // posted.
        if (historyList.isNullOrEmpty()) return
        BaseApp.appScope.launch {
            historyList.forEach { saveRecord(it) }
            // The event is posted once, after every record in the batch has been saved.
            EventBus.getDefault().post(PackageGamePriceRefreshEvent("历史记录页"))
        }
    }

    override fun applyPriceResults(
        priceMap: Map<String, VideoPriceRes?>,
        params: PriceUpdateStrategyParams
    ) {
        // The second pair of params must hold the UI models first and the database row beans
        // second.
        val (tab1List, tab3ViewBeanList) =
            params.getSecondPair() as Pair<List<VideoHistoryUIModel>, List<RecordViewBean>>
        val dataForUpdate = ArrayList<RecordViewBean>()

        tab1List.forEach { item ->
            val newPriceInfo = priceMap[item.albumId.toString()]?.priceInfo
            val priceIC = PriceInfoBean.fromPriceInfoResponse(newPriceInfo)
            val freeLimitCalc = VideoSingleBean.isPriceInfoValid(priceIC)
            // The same fetched price is passed for both price arguments. When there is no entry,
            // 0.0 is used for both.
            val vipCalc = VideoSingleBean.isDiscounted(
                priceIC,
                priceMap[item.albumId.toString()]?.price?.toDouble() ?: 0.0,
                priceMap[item.albumId.toString()]?.price?.toDouble() ?: 0.0
            )
            // An item is skipped when memberEnabled already equals the new free-limit value and
            // trialEnabled already equals the new vip value, or when albumId is 0 or negative.
            if ((item.memberEnabled == freeLimitCalc && item.trialEnabled == vipCalc) || item.albumId <= 0) return@forEach
            // The row must match on both album ID and language. If no row matches, nothing is
            // updated for this item.
            val sourceData = tab3ViewBeanList.firstOrNull {
                it.albumID == item.albumId.toString() && it.lang == item.lang
            } ?: return@forEach
            // The bean inside tab3ViewBeanList is changed in place, so the caller's list sees the
            // new values too.
            sourceData.apply {
                setFreeLimit(freeLimitCalc)
                setVip(vipCalc)
                setAlbumPriceInfoJson(priceIC.transformToString())
            }
            dataForUpdate.add(sourceData)
        }
        // 历史记录批量保存 + EventBus 通知
        updateHistoryPackageGamePriceInfoAsync(dataForUpdate)
    }
}
