/*
 * Holds one coupon popup's settings: its title, content, coupon IDs, display limits and allowed
 * placements in popupPoz. Callers check isValid and isCanShowInPlace before showing it.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.marketdiscountpackage

import com.ralbetec.android.mvp.BaseModel

import java.io.Serializable

data class MarketCouponPopupConfig(
    var configId: Int,
    var configVerID: Int,
    val title: String?,//标题
    val content: String?,//内容
    val couponIDs: String?,//优惠券ID
    val showTimes: Int,
    val dayShowTimes: Int,
    val popupPoz: String?
) :
    BaseModel(), Serializable {

    /**
     * 数据上报使用
     */
    var dotTag: String? = null

    /**
     * 是否是在指定位置展示
     * @param place String 用户当前所在位置
     * @return Boolean
     */
    fun isCanShowInPlace(place: String): Boolean {
        // Does a substring check on popupPoz, so "home,mine" accepts "mine". A null popupPoz
        // returns false.
        return popupPoz?.contains(place) ?: false
    }
    /**
     * 有效性
     * @return Boolean
     */
    fun isValid(): Boolean {
        // Both display limits must be positive. A zero or negative value in either one makes the
        // config invalid.
        return dayShowTimes > 0 && showTimes > 0
    }

}
