/*
 * Compares a fetched price and PriceInfo with the stored cached-album record. It rewrites the
 * album and every video under it only when free-limit, vip or price differ.
 */
package com.ralbetec.jalnoren.android.mytab.repository.strategy.video

import com.ralbetec.jalnoren.base.pe.bean.PriceInfoBean
import com.ralbetec.jalnoren.base.pe.business.VideoSingleBean
import com.ralbetec.jalnoren.core.service.video.helper.VideoCacheAlbumHelper

/**
 * 缓存管理页视频价格差异更新。
 * 查库再判定：与缓存专辑记录中的 PriceInfo 比对，差异才写库。
 */
object VideoPriceCacheUpdate {
    /**
     * 更新缓存管理页视频价格信息。
     * 查缓存库，没查到就放弃。
     *
     * @param topicID 主题ID
     * @param newPrice 新的价格，浮点数
     * @param newPriceInfo 新的请求返回的优惠信息
     */
    fun updateCachedAlbumPrice(topicID: String, newPrice: Float, newPriceInfo: PriceInfoBean){
        // A topicID that is not a number becomes 0 here, so "abc", "0" and "-5" all return with no
        // database lookup.
        if ((topicID.toIntOrNull() ?: 0) <= 0) return
        // 查找缓存专辑记录
        VideoCacheAlbumHelper.findAlbumById(topicID.toIntOrNull() ?: 0)?.let {
            val freeLimitNew = VideoSingleBean.isPriceInfoValid(newPriceInfo)
            // The new vip flag uses isDiscounted with the new price on both sides. The old flag
            // uses isSpecialPrice with the stored price, so the two sides are computed by
            // different rules.
            val vipNew = VideoSingleBean.isDiscounted(newPriceInfo, newPrice.toDouble(), newPrice.toDouble())
            val old = PriceInfoBean.fromJson(it.priceInfoBean)
            val freeLimitOld = VideoSingleBean.isPriceInfoValid(old)
            val vipOld = VideoSingleBean.isSpecialPrice(old, it.price)
            // Nothing is written when both flags and the exact price are unchanged.
            if (freeLimitOld == freeLimitNew && vipOld == vipNew && it.price == newPrice.toDouble()) return
            if ((topicID.toIntOrNull() ?: 0) <= 0) return
            it.price = newPrice.toDouble()
            it.priceInfoBean = newPriceInfo.transformToString()
            // Each child video gets the new price and is saved by videoId before the album row
            // itself is saved.
            it.videoCacheBeanList.forEach { beanItem ->
                beanItem.price = newPrice.toDouble()
                beanItem.saveOrUpdate("videoId = ?", beanItem.videoId.toString())
            }
            it.saveOrUpdate("albumId = ?", it.albumId.toString())
        }
    }
}
