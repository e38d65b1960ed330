/*
 * Holds a discount package popup's settings and works out countdown times from them. The package
 * end time and the configured countdown (timesUp, in hours) are turned into milliseconds. The two
 * remaining-time methods then return whichever of these runs out first, and return 0 once the end
 * time has passed. getCouponId reads only the first of the comma-separated coupon IDs. popupConfig
 * carries the per-placement popup entries.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.marketdiscountpackage

import androidx.annotation.Keep

import com.ralbetec.android.mvp.BaseModel
import com.ralbetec.android.util.TimeUtils

import java.io.Serializable

@Keep
data class MarketDiscountPackageConfig(
    var configId: Int,
    var configVerID: Int,
    val isPopup: Boolean,
    val packageDesc: String?,
    val packageID: String?,
    val packageName: String?,
    val packageOriginalPrice: String?,
    val packagePrice: String?,
    val popupConfig: List<MarketDiscountPackagePopupConfig>?,
    val popupTitle: String?,
    val timesUp: Float,
    val packageEndTime: String?,//结束时间
    val dayShowTimes: Int,
    val showTimes: Int,
    val couponID: String?,//优惠券ID
    val couponContent: String?
) :
    BaseModel(), Serializable {



    /**
     * 获取结束时间的毫秒值
     * @return Long
     */
    fun getEndTimeMills(): Long {
        return TimeUtils.string2Millis(packageEndTime)
    }

    /**
     * 获取人为配置的倒计时时间
     * @return Long
     */
    fun getTimesUpMills(): Long {
        // Turns hours into milliseconds, dropping any fraction. For example, 1.5 becomes
        // 5,400,000.
        return (timesUp * 60 * 60 * 1000L).toLong()
    }

    /**
     * 数据上报使用
     */
    var dotTag: String? = null

    /**
     * @description:获取优惠券实体类ID
     */
    fun getCouponId(): Long {
        if (couponID.isNullOrEmpty()) {
            return 0L
        }
        val ids = couponID.split(",")
        // For example, "12,34" gives 12. If the first part is not a number, the result is 0.
        return ids.getOrNull(0)?.toLongOrNull() ?: 0L
    }

    /**
     * @description:获取当前剩余时间
     */
    fun getConfigRemainingTime(now: Long): Long {
        val endTimeMills = getEndTimeMills()
        val timesUpMills = getTimesUpMills()
        // The end time limits the countdown only when it is positive. Otherwise the configured
        // countdown applies on its own.
        if (endTimeMills > 0) {
            val serviceRemainingTime = endTimeMills - now
            if (serviceRemainingTime <= 0) {
                return 0L
            }
            // For example, with a 2-hour countdown (7,200,000) and an end time 1 hour away, this
            // returns 3,600,000.
            if (serviceRemainingTime <= timesUpMills) {
                return serviceRemainingTime
            }
        }
        return timesUpMills
    }

    /**
     * @description:获取实际剩余时间，需减去从展示到现在已经过去的时长
     */
    fun getRealRemainingTime(showTime: Long, now: Long): Long {
        // For example, with a 1-hour countdown shown 600,000 ms ago, this is 3,600,000 − 600,000 =
        // 3,000,000. The value can be negative once that time has passed, because only the
        // end-time branch returns 0.
        val remainingTime = getTimesUpMills() - (now - showTime)
        val endTimeMills = getEndTimeMills()
        if (endTimeMills > 0) {
            val serviceRemainingTime = endTimeMills - now
            if (serviceRemainingTime <= 0) {
                return 0L
            }
            if (serviceRemainingTime <= remainingTime) {
                return serviceRemainingTime
            }
        }
        return remainingTime
    }

    /**
     * 有效性
     * @return Boolean
     */
    fun isValid(): Boolean {
        return dayShowTimes > 0 && showTimes > 0
    }



}
