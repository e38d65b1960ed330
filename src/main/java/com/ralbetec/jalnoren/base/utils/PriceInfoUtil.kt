/*
 * Static checks on a PriceInfoBean's priceType and price that decide whether an item counts as
 * paid and can be bought, plus a Gson serializer for the engine's PriceInfoBean. A null bean or
 * priceType -1 counts as unset, and then the caller-supplied price decides. Otherwise only types
 * 0, 2 and 3 with a positive price count as paid. canPurchase chains isPriceAvailable and
 * isPriceValid.
 */
package com.ralbetec.jalnoren.base.utils

import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.base.pe.bean.PriceInfoBean

/**
 * @Package: com.ralbetec.jalnoren.base.utils
 * @Description: PriceInfo工具类
 */
class PriceInfoUtil {

    companion object {

        fun toJson(priceInfoBean: com.ralbetec.android.engine.bean.PriceInfoBean?): String {
            return try {
                // Returns an empty string if Gson throws, instead of passing the exception on.
                GsonUtils.toJson(priceInfoBean)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        /**
         * 价格类型是否为 1
         */
        fun isPriceTypeOne(priceInfoBean: PriceInfoBean?): Boolean {
            return priceInfoBean != null && 1 == priceInfoBean.priceType
        }

        /**
         * 是否可以购买
         */
        fun canPurchase(
            priceInfoBean: PriceInfoBean?,
            price: Double,
            discountPrice: Double
        ): Boolean {
            // For example, an unset bean with price 9.9 gives true. A type 4 bean gives false
            // here, even though hasPaidPrice treats type 4 as paid.
            return if (!isPriceAvailable(priceInfoBean, price)) {
                false
            } else isPriceValid(priceInfoBean, price)
        }

        /**
         * 价格是否有效，是否可购买
         */
        private fun isPriceValid(priceInfoBean: PriceInfoBean?, discountPrice: Double): Boolean {
            return if (isPriceUnset(priceInfoBean)) discountPrice > 0.0 else isPaidPrice(
                priceInfoBean
            )
        }

        /**
         * 是否有付费价格
         */
        fun hasPaidPrice(priceInfoBean: PriceInfoBean?): Boolean {
            return if (priceInfoBean == null) {
                false
            } else when (priceInfoBean.priceType) {
                0, 2, 3 -> priceInfoBean.price > 0
                // Type 4 counts as paid whatever its price. Types outside 0, 2, 3 and 4 do not.
                4 -> true
                else -> false
            }
        }


        /**
         * 价格是否可用，未配置价格时以 price 是否大于 0 判断
         */
        fun isPriceAvailable(priceInfoBean: PriceInfoBean?, price: Double): Boolean {
            // For example, a null bean with price 0.0 gives false. priceType 2 with bean price 5
            // gives true whatever price is passed in.
            return if (isPriceUnset(priceInfoBean)) price > 0.0 else isPaidPrice(priceInfoBean)
        }

        /**
         * 是否是付费price
         */
        fun isPaidPrice(priceInfoBean: PriceInfoBean?): Boolean {
            return if (priceInfoBean == null) {
                false
            } else when (priceInfoBean.priceType) {
                0, 2, 3 -> priceInfoBean.price > 0
                else -> false
            }
        }

        /**
         * 是否未配置价格
         */
        private fun isPriceUnset(priceInfoBean: PriceInfoBean?): Boolean {
            // A priceType of -1 is treated the same as having no bean.
            return priceInfoBean == null || priceInfoBean.priceType == -1
        }

    }
}
