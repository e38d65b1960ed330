/*
 * Holds one price record (id, validity window, price type, price, discount) and converts it from
 * several other price models, from and to JSON, and to a lite-app price object. Each factory
 * accepts a null source and fills missing numbers with 0 and a missing price type with -1. Only
 * fromJson can return null.
 */
package com.ralbetec.jalnoren.base.pe.bean

import com.ralbetec.android.business1.liteapp.base.bean.LiteAppBean
import com.ralbetec.android.gameengine.base.packagemanager.bean.ServiceGameInfoBean
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.base.network.response.PriceInfoResponse

data class PriceInfoBean(
    val albumPriceId: Int,
    val beginTime: Long,
    val endTime: Long,
    val priceType: Int,
    val price: Double,
    val discount: Double
) : IBean() {

    companion object {

        /**
         * Purchase wins when both flags are true and gives type 1. Only enableVip gives 4, and
         * neither gives -1; id, times and amounts are zero.
         */
        fun fromFlags(enablePurchase: Boolean, enableVip: Boolean): PriceInfoBean {
            return PriceInfoBean(
                0, 0, 0,
                if (enablePurchase) {
                    1
                } else if (enableVip) {
                    4
                } else {
                    -1
                },
                0.0,
                0.0
            )
        }

        /**
         * albumPriceId is fixed at 0 here, since only the response and lite-app factories fill it.
         */
        fun fromEnginePriceInfoBean(bean: com.ralbetec.android.engine.bean.PriceInfoBean?): PriceInfoBean {
            return PriceInfoBean(
                0,
                bean?.beginTime ?: 0,
                bean?.endTime ?: 0,
                bean?.priceType ?: -1,
                bean?.price ?: 0.0,
                bean?.discount ?: 0.0
            )
        }
        /**
         * Returns null for null or empty input, and also when parsing throws, after printing the
         * trace.
         */
        fun fromJson(json: String?): PriceInfoBean? {
            if (json.isNullOrEmpty()) {
                return null
            }
            return try {
                GsonUtils.fromJson(json, PriceInfoBean::class.java)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                null
            }
        }

        fun fromServiceGameInfoPriceInfo(priceInfo: ServiceGameInfoBean.PriceInfo?): PriceInfoBean {
            return PriceInfoBean(
                0,
                priceInfo?.beginTime ?: 0,
                priceInfo?.endTime ?: 0,
                priceInfo?.priceType ?: -1,
                priceInfo?.price ?: 0.0,
                priceInfo?.discount ?: 0.0
            )
        }

        /**
         * Fields map crosswise (originalPrice to albumPriceId, discountRate to price, salePrice to
         * discount), mirroring transformToLiteAppBeanPriceInfo. originalPrice passes through
         * toInt, which keeps only the low 32 bits of a Long.
         */
        fun fromLiteAppBeanPriceInfo(priceInfo: LiteAppBean.PriceInfo?): PriceInfoBean {
            if (priceInfo == null) return PriceInfoBean(0, 0, 0, -1, 0.0, 0.0)

            return PriceInfoBean(
                priceInfo.originalPrice.toInt(),
                priceInfo.validFrom,
                priceInfo.validUntil,
                priceInfo.priceType,
                priceInfo.discountRate,
                priceInfo.salePrice
            )
        }

        fun fromPriceInfoResponse(response: PriceInfoResponse?): PriceInfoBean {
            return PriceInfoBean(
                response?.albumPriceId ?: 0,
                response?.beginTime ?: 0,
                response?.endTime ?: 0,
                response?.priceType ?: -1,
                response?.price ?: 0.0,
                response?.discount ?: 0.0
            )
        }
    }

    /**
     * On any exception it prints the trace and returns an empty string instead of throwing.
     */
    fun transformToString(): String {
        return try {
            GsonUtils.toJson(this)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            ""
        }

    }

    /**
     * Inverse of fromLiteAppBeanPriceInfo: price goes to discountRate and discount to salePrice.
     */
    fun transformToLiteAppBeanPriceInfo(): LiteAppBean.PriceInfo {
        return LiteAppBean.PriceInfo().also {
            it.originalPrice = albumPriceId.toLong()
            it.validFrom = beginTime
            it.validUntil = endTime
            it.priceType = priceType
            it.discountRate = price
            it.salePrice = discount
        }

    }

}
