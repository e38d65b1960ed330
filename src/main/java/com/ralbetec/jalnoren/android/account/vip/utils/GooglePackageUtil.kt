/*
 * Turns Google Play Billing product data into display values for VIP packages. Prices arrive in
 * micros, become BigDecimal, and may be spread over a period that getSubscriptionDuration converts
 * to days, with two-place rounding. Free-trial handling depends on offer tags that contain
 * freetrial: hasFreeTrial detects such a tag, getFreeTrialDays reads its day count, and
 * getSubscribeButtonInfo combines both with the product type.
 */
package com.ralbetec.jalnoren.android.account.vip.utils

import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.ProductDetails
import com.ralbetec.android.base.util.L
import com.ralbetec.android.util.StringUtils
import com.ralbetec.jalnoren.android.account.R
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * @description 谷歌订阅产品方案处理类
 */
object GooglePackageUtil {

    // 将订阅周期换算成天数
    private fun getSubscriptionDuration(
        periodCount: Int,
        cycleUnit: Int
    ): Pair<Int, String> {
        // Cycle code 1 keeps the count, 2 multiplies it by 30, 3 multiplies it by 365, and any
        // other code keeps it, so 2 months gives 60 days. An exception returns (1, "").
        try {
            return when (cycleUnit) {
                1 -> Pair(periodCount, StringUtils.getString(R.string.vip_subscribe_product_day))
                2 -> Pair(periodCount * 30, StringUtils.getString(R.string.vip_subscribe_product_day))   // 月
                3 -> Pair(periodCount * 365, StringUtils.getString(R.string.vip_subscribe_product_day))  // 年
                else -> Pair(periodCount, StringUtils.getString(R.string.vip_subscribe_product_day))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return Pair(1, "")
        }
    }

    /**
     * Converts micros through a Double and divides by units at scale 2, rounding half up, so
     * 9_990_000 micros over 3 units gives 3.33. Zero units throws ArithmeticException.
     */
    fun calculatePricePerUnit(priceMicros: Long, units: Int): BigDecimal {
        val priceDecimal = BigDecimal(priceMicros / 1_000_000.0)
        return priceDecimal.divide(BigDecimal(units), 2, RoundingMode.HALF_UP)
    }

    /**
     * Values of 10000 or more show only their truncated integer part. Smaller values round to two
     * places and drop trailing zeros, so 12345.67 gives "12345" and 3.50 gives "3.5".
     */
    fun formatPrice(bigDecimal: BigDecimal): String {
        val integerPart = bigDecimal.setScale(0, RoundingMode.DOWN)
        return if (integerPart.toDouble() >= 10000.0) {
            integerPart.stripTrailingZeros().toPlainString()
        } else {
            bigDecimal.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
        }
    }

    fun formatPeriodPrice(
        isSubscribe: Boolean,
        priceCurrency: String,
        priceMicros: Long,
        units: Int,
        cycleUnit: Int
    ): String {
        // The count comes back in days, so 30_000_000 micros for one month (cycleUnit 2) gives 30
        // days and a unit price of 1.00.
        val (count, unit) = getSubscriptionDuration(units, cycleUnit)
        val unitPrice = BigDecimal(priceMicros / 1_000_000.0).divide(BigDecimal(count), 2, RoundingMode.HALF_UP)
        val formattedDailyPrice = formatPrice(unitPrice)

        // Subscriptions put the currency after the price and other products put it before.
        return if (isSubscribe) {
            StringUtils.getString(R.string.vip_subscribe_product_day,"${unitPrice}$priceCurrency")
        } else {
            StringUtils.getString(R.string.vip_subscribe_product_day,"$priceCurrency$unitPrice")
        }
    }

    fun splitPriceAndCurrency(formattedPrice: String, priceCurrencyCode: String): Pair<String, String> {
        // 空字符串判断
        if (formattedPrice.isEmpty()) return Pair("", priceCurrencyCode)

        try {
            // 找到第一个数字的位置
            val firstDigitIndex = formattedPrice.indexOfFirst { it.isDigit() }
            if (firstDigitIndex == -1) return Pair("", priceCurrencyCode)

            // 找到最后一个数字的位置
            val lastDigitIndex = formattedPrice.indexOfLast { it.isDigit() }

            // 只有在有效的数字位置时才进行转换
            if (lastDigitIndex == -1 || lastDigitIndex < firstDigitIndex) {
                return Pair("", priceCurrencyCode)
            }

            // The span from the first digit to the last becomes the price, and removing it leaves
            // the currency. "US$4.99" gives ("4.99", "US$"), while "4.99" leaves nothing and falls
            // back to ("", priceCurrencyCode).
            val priceString = formattedPrice.substring(firstDigitIndex, lastDigitIndex + 1)
            val currencyCode = formattedPrice.replace(priceString, "").trim()
            return if (currencyCode.isNotEmpty()) Pair(priceString, currencyCode) else Pair("", priceCurrencyCode)
        } catch (e: Exception) {
            return Pair("", priceCurrencyCode)
        }
    }

    /**
     * 获取免费试用天数
     */
    fun getFreeTrialDays(subscriptionOfferDetails: ProductDetails.SubscriptionOfferDetails): Int {
        val offerTags = subscriptionOfferDetails.offerTags

        if (offerTags.isEmpty()) return 0

        // The days are the text after the first ten characters of the first matching tag. A
        // shorter tag throws and is caught, and a non-numeric remainder also gives 0.
        try {
            // 查找包含 "freetrial" 的标签
            val freeTrialTag = offerTags.firstOrNull { it.contains("freetrial") } ?: return 0

            // 提取数字部分
            val daysString = freeTrialTag.substring(10)
            return daysString.toIntOrNull() ?: 0
        } catch (e: Exception) {
            return 0
        }
    }

    /**
     * Returns (trial mode, button text, trial flag). Only subscriptions that have a freetrial tag
     * get the trial text with its day count, and the third value still reports any such tag.
     */
    fun getSubscribeButtonInfo(isSelect: Int, productDetails: ProductDetails, details: ProductDetails.SubscriptionOfferDetails, phase: ProductDetails.PricingPhase): Triple<Boolean, String, Boolean> {
        val isSubs = productDetails.productType == ProductType.SUBS
        L.debug("Feat-pay", "getSubscribeButtonShowText>isSubscribeStatus = ${UserCenterHelper.getInstance().getVipGroupInfo()?.isSubscribe == 1}，isSubscribed = ${UserCenterHelper.getInstance().isSubscribed()}")

        return if (isSubs && hasFreeTrial(details)) {
            val freeTrialDays = getFreeTrialDays(details)
            Triple(true, StringUtils.getString(R.string.vip_subscribe_button_free_trial,freeTrialDays), true)
        } else {
            Triple(false, StringUtils.getString(R.string.account_vip_purchase), hasFreeTrial(details))
        }
    }

    fun hasFreeTrial(subscriptionOfferDetails: ProductDetails.SubscriptionOfferDetails): Boolean {
        val offerTags = subscriptionOfferDetails.offerTags

        if (offerTags.isEmpty()) return false

        // The match is a case-sensitive substring test.
        return offerTags.any { it.contains("freetrial") }
    }
}
