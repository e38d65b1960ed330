/*
 * Compares a fetched price and PriceInfo with stored download rows. It rewrites only the rows
 * where the free-limit flag, the vip flag or the price differ. Album rows and single download rows
 * are handled by separate methods, each saving through DownloadManager one row at a time.
 */
package com.ralbetec.jalnoren.android.mytab.repository.strategy.video

import com.ralbetec.jalnoren.android.download.DownloadAlbumBean
import com.ralbetec.jalnoren.android.download.DownloadInfo
import com.ralbetec.jalnoren.android.download.DownloadManager
import com.ralbetec.jalnoren.base.pe.bean.PriceInfoBean
import com.ralbetec.jalnoren.base.pe.business.VideoSingleBean
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 下载记录视频价格差异更新。
 * 专辑记录用 DownloadAlbumBean，单条下载记录用 DownloadInfo，分别处理。
 */
object VideoPriceDownloadUpdate {

    /**
     * 更新下载专辑视频价格信息。
     * 查库再判定：与库中历史数据比对，freeLimit/vip/price 任一差异才写库。
     *
     * @param topicID 主题ID
     * @param newPrice 新的价格，浮点数
     * @param originalList 下载专辑记录列表
     */
    fun updateDownloadAlbumPrices(topicID: String, newPrice: Float, originalList: List<DownloadAlbumBean>, newPriceInfo: PriceInfoBean) {
        if (originalList.isEmpty()) return
        // Each album row is compared and saved on its own. A return in this loop skips only the
        // current row, not the rest of the list.
        originalList.forEach {
            val freeLimitNew = VideoSingleBean.isPriceInfoValid(newPriceInfo)
            val vipNew = VideoSingleBean.isDiscounted(newPriceInfo, newPrice.toDouble(), newPrice.toDouble())
            val old = PriceInfoBean.fromJson(it.albumPriceInfo)
            val freeLimitOld = VideoSingleBean.isPriceInfoValid(old)
            val vipOld = VideoSingleBean.isSpecialPrice(old, it.price)
            if (freeLimitOld == freeLimitNew && vipOld == vipNew && it.price == newPrice.toDouble()) return@forEach
            // A topicID that is not a number or is not positive skips every row, but only after
            // the compare step.
            if ((topicID.toIntOrNull() ?: 0) <= 0) return@forEach
            // The Float is converted through its text form so that it is rounded from the decimal
            // it prints as. For example, 12.345f becomes "12.345" and then 12.35 with HALF_UP.
            it.price = BigDecimal(newPrice.toString()).setScale(2, RoundingMode.HALF_UP)
                .toDouble()
            it.albumPriceInfo = newPriceInfo.transformToString()
            // The changed album row is saved here, once for each row that differs.
            DownloadManager.updateDownloadAlbumBean3(it)
        }
    }

    /**
     * 更新单条下载记录视频价格信息。
     * 查库再判定：与库中历史数据比对，freeLimit/vip/price 任一差异才写库。
     */
    fun updateDownloadInfoPrices(topicID: String, newPrice: Float, downloadedListSort: List<DownloadInfo>?, newPriceInfo: PriceInfoBean) {
        if (downloadedListSort.isNullOrEmpty()) return
        // The new flags do not depend on the row, so they are computed once before the loop.
        val freeLimitNew = VideoSingleBean.isPriceInfoValid(newPriceInfo)
        val vipNew = VideoSingleBean.isDiscounted(newPriceInfo, newPrice.toDouble(), newPrice.toDouble())
        downloadedListSort.forEach {
            val old = PriceInfoBean.fromJson(it.albumPriceInfo)
            val freeLimitOld = VideoSingleBean.isPriceInfoValid(old)
            // For single download rows, the old vip flag uses isDiscounted with the stored price
            // and refPrice. The album path uses isSpecialPrice instead.
            val vipOld = VideoSingleBean.isDiscounted(old, it.price, it.refPrice)
            if (freeLimitOld == freeLimitNew && vipOld == vipNew && it.price == newPrice.toDouble()) return@forEach
            if ((topicID.toIntOrNull() ?: 0) <= 0) return@forEach
            // This uses the same text-based two-decimal HALF_UP rounding as the album rows.
            it.price = BigDecimal(newPrice.toString()).setScale(2, RoundingMode.HALF_UP)
                .toDouble()
            it.albumPriceInfo = newPriceInfo.transformToString()
            DownloadManager.updateDownloadInfo2(it)
        }
    }

}
