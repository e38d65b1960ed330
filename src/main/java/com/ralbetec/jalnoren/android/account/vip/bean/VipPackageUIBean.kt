/*
 * Builds the display model for one VIP package row from a Google Play ProductDetails and the
 * server's package info. fromProductDetails takes the subscription path when subscribeType is 1
 * and the one-time path otherwise. Each path derives the currency symbol, the formatted price, a
 * whole-unit BigDecimal price, the per-period average price and the button text, then calls the
 * constructor. A list adapter uses the instance through its diff, span, view-holder and
 * selection-key callbacks, and refreshSubscribeButtonText can later rewrite the mutable button
 * text.
 */
package com.ralbetec.jalnoren.android.account.vip.bean

import com.android.billingclient.api.ProductDetails
import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean
import com.ralbetec.android.framework.bav.IDiff
import com.ralbetec.android.framework.bav.IVhProxy
import com.ralbetec.android.framework.bav.IVhSpanSize
import com.ralbetec.android.framework.bav.selection.ifs.ISelectionKeyProvider
import com.ralbetec.android.util.StringUtils
import com.ralbetec.jalnoren.android.account.vip.proxy.SVipPackageProxy
import com.ralbetec.jalnoren.android.account.vip.utils.GooglePackageUtil
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.framework.ext.firstPaidPricingPhase
import com.ralbetec.jalnoren.base.framework.ext.firstSubscriptionOffer
import com.ralbetec.jalnoren.base.framework.ext.lastPricingPhase
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * vip套餐信息
 */
data class VipPackageUIBean internal constructor(
    val packageId: Long,          //套餐id
    val skuId: String,               //产品唯一id
    /** 是否是默认必选套餐 */
    var isDefault: Boolean,
    /** 套餐类型 */
    private val type: String,
    val nameInProductServer: String, //套餐名称（服务器配置名称）
    val name: String,                //套餐名称（产品名称 & google配置的名称）
    private val currencySymbol: String,//币种符号
    private val priceBigDecimal: BigDecimal,
    /** 套餐价格（默认展示的价格）*/
    val price: String,
    /** 原价 */
    val originPrice: String? = "",
    /** 套餐角标文案 */
    val mark: String,
    /** 套餐标记 */
    val annotationText: String,

    /** 套餐平均价格 */
    val averagePrice: String,
    /** 订阅按钮展示文案 */
    var subscribeButtonShowText: String,
    /** 是否是订阅类型 */
    val isSubscribeType: Boolean,
    /** 是否有试用期 */
    val isFreeTrial: Boolean,

    //-------------扩展字段---------------------
    /** vip组id */
    val vipGroupId: Int,
    /** 此套餐 google 是否有折扣优惠*/
    private val hasDiscountPlan: Boolean,
    /** 套餐选中标记 */
    var packageSelectedTag: String? = "默认选择",
    /** UI排序索引 */
    val sortIndex: Int,
    /** 列表中占用的格数 */
    override val spanSize: Int,
) : IVhProxy, IVhSpanSize, IDiff, ISelectionKeyProvider {

    /** 产品是否可以购买 */
    val isPurchasable: Boolean get() = true

    /** 刷新订阅按钮文案 */
    fun refreshSubscribeButtonText() {
        // Subscription packages keep the text chosen by getSubscribeButtonInfo when a discount
        // exists and get the plain purchase text when none exists. The return stops them from
        // reaching the one-time branch below.
        if (isSubscribeType) {
            // 订阅类型且无折扣时，展示购买文案
            if (!hasDiscountPlan) {
                subscribeButtonShowText = StringUtils.getString(R.string.account_vip_purchase)
            }
            return
        }
        // isPurchasable is always true, so this depends only on VIP status. The one-time factory
        // also requires vipGroupID 2001, so calling this can change the text of packages in other
        // groups.
        subscribeButtonShowText = if (UserCenterHelper.getInstance().isVipActive() && isPurchasable) {
            StringUtils.getString(R.string.vip_subscribe_button_in_app)
        } else {
            StringUtils.getString(R.string.vip_setting_subscribe)
        }
    }

    /** 是否是同一类型（同一对象） */
    override fun areItemsTheSame(other: Any): Boolean {
        // Identity is skuId plus packageId, so a row whose price or default flag changes is still
        // treated as the same item.
        return other is VipPackageUIBean && skuId == other.skuId && packageId == other.packageId
    }

    /** 数据是否相同 */
    override fun areContentsTheSame(other: Any): Boolean {
        // Only the displayed price fields are compared. A change only in name, isDefault, button
        // text or packageSelectedTag is not reported as a content change. The isPurchasable term
        // always matches.
        return other is VipPackageUIBean &&
                price == other.price &&
                currencySymbol == other.currencySymbol &&
                originPrice == other.originPrice &&
                mark == other.mark &&
                averagePrice == other.averagePrice &&
                isPurchasable == other.isPurchasable
    }

    /**
     * Returns the key that was fixed at construction. Later writes to the var isDefault do not
     * change it, although copy() computes a new one.
     */
    override fun getKey(): String = key

    /**
     * Appends the Boolean as text, for example "sku_month" with isDefault true gives
     * "sku_monthtrue". The same sku can therefore appear under two selection keys.
     */
    private val key = skuId + isDefault

    override fun getVhProxyClazz(): Class<*> {
        // Rows built from this bean are rendered by SVipPackageProxy.
        return SVipPackageProxy::class.java
    }

    override fun getChangePayload(o: Any): Any? {
        // Passes straight to the IDiff default implementation and adds no payload logic of its
        // own.
        return super<IDiff>.getChangePayload(o)
    }

    fun getPackageKey(): String {
        // Combines the server-side name and id, for example "Monthly-12".
        return "$nameInProductServer-$packageId"
    }

    companion object {
        fun fromProductDetails(
            productDetails: ProductDetails,
            vipPackageInfoBeanExt: VipPackageInfoBeanExt
        ): VipPackageUIBean {
            val vipPackageInfoBean = vipPackageInfoBeanExt.vipPackageInfoBean
            val vipGroupID = vipPackageInfoBeanExt.vipGroupID
            val sortIndex = vipPackageInfoBeanExt.sortIndex
            val spanSize = vipPackageInfoBeanExt.spanSize
            // Only the value 1 selects the subscription path. Every other value, 0 included, is
            // built as a one-time purchase.
            val isSubscription = vipPackageInfoBean.subscribeType == 1
            return if (isSubscription) {
                createSubscriptionPackage(productDetails, vipPackageInfoBean, vipGroupID, sortIndex, spanSize)
            } else {
                createOneTimePackage(productDetails, vipPackageInfoBean, vipGroupID, sortIndex, spanSize)
            }
        }

        /**
         * 创建订阅类型商品
         */
        private fun createSubscriptionPackage(
            productDetails: ProductDetails,
            vipPackageInfoBean: VipPackageInfoBean,
            vipGroupID: Int,
            sortIndex: Int,
            spanSize: Int,
        ): VipPackageUIBean {
            // If no offer exists, every pricing value keeps its empty or zero start value and both
            // flags stay false.
            val firstOffer = productDetails.firstSubscriptionOffer()
            var priceBigDecimal = BigDecimal(0)
            var currencySymbol = ""
            var price = ""
            var originPrice = ""
            var averagePrice = ""
            var subscribeButtonShowText = ""
            var hasDiscountPlan = false
            var isFreeTrial = false
            // 订阅信息计算
            if (firstOffer != null) {
                // When no paid phase is returned, the price fields stay empty, but originPrice
                // below is still taken from the last phase.
                val pricingPhase = firstOffer.firstPaidPricingPhase()
                if (pricingPhase != null) {
                    // Only the currency symbol from the split is kept, and the shown price stays
                    // the full formatted string.
                    val (_, currencySymbolTemp) = GooglePackageUtil.splitPriceAndCurrency(
                        pricingPhase.formattedPrice,
                        pricingPhase.priceCurrencyCode
                    )
                    currencySymbol = currencySymbolTemp
                    price = pricingPhase.formattedPrice
                    // Long division drops the fraction before scaling. For example, 12_990_000
                    // micros becomes 12 and then 12.0, so HALF_UP has nothing left to round.
                    priceBigDecimal = BigDecimal(pricingPhase.priceAmountMicros / 1_000_000L).setScale(1, RoundingMode.HALF_UP)

                    // The helper returns three values that are unpacked by position, so its triple
                    // order must stay discount flag, button text, free-trial flag.
                    val (hasDiscountPlanTemp, subscribeButtonShowTextTemp, isFreeTrialTemp) =
                        GooglePackageUtil.getSubscribeButtonInfo(vipGroupID, productDetails, firstOffer, pricingPhase)
                    hasDiscountPlan = hasDiscountPlanTemp
                    subscribeButtonShowText = subscribeButtonShowTextTemp
                    isFreeTrial = isFreeTrialTemp

                    // The first argument is true when the formatted price starts with a digit. The
                    // average is computed from the raw micros and the package's live-time number
                    // and type.
                    averagePrice = GooglePackageUtil.formatPeriodPrice(
                        price.firstOrNull()?.isDigit() == true,
                        currencySymbol,
                        pricingPhase.priceAmountMicros,
                        vipPackageInfoBean.getLive_Time_Num(),
                        vipPackageInfoBean.getLive_Time_Type()
                    )
                }
                val lastPrice = firstOffer.lastPricingPhase()?.formattedPrice ?: ""
                // The last phase is shown as the original price only when it differs from the paid
                // price. For example, paid "$4.99" with last "$9.99" gives "$9.99", while an equal
                // last price gives "". If no paid phase exists, price is empty and the last price
                // is used unchanged.
                originPrice = if (price.isNotEmpty() && lastPrice.isNotEmpty() && price == lastPrice) "" else lastPrice
            }
            // The arguments are positional up to hasDiscountPlan, so they must follow the
            // constructor order. packageSelectedTag keeps its default, and isDefault is true only
            // when getIsDefault() returns 1.
            return VipPackageUIBean(
                vipPackageInfoBean.getPackageID(),
                productDetails.productId,
                1 == vipPackageInfoBean.getIsDefault(),
                productDetails.productType,
                vipPackageInfoBean.getName(),
                productDetails.title,
                currencySymbol,
                priceBigDecimal,
                price,
                originPrice,
                vipPackageInfoBean.getMarkText(),
                vipPackageInfoBean.getActivityText(),
                averagePrice,
                subscribeButtonShowText,
                1 == vipPackageInfoBean.getSubscribeType(),
                isFreeTrial,
                vipGroupID,
                hasDiscountPlan,
                sortIndex = sortIndex,
                spanSize = spanSize
            )
        }

        /**
         * 创建非订阅类型商品
         */
        private fun createOneTimePackage(
            productDetails: ProductDetails,
            vipPackageInfoBean: VipPackageInfoBean,
            vipGroupID: Int,
            sortIndex: Int,
            spanSize: Int,
        ): VipPackageUIBean {
            // 普通商品价格
            val oneTimeOffer: ProductDetails.OneTimePurchaseOfferDetails? =
                productDetails.oneTimePurchaseOfferDetails
            // Without a one-time offer, both the symbol and the price are empty strings.
            val (currencySymbol, price) = if (oneTimeOffer != null) {
                val (_, currencySymbolTemp) = GooglePackageUtil.splitPriceAndCurrency(
                    oneTimeOffer.formattedPrice,
                    oneTimeOffer.priceCurrencyCode
                )
                Pair(currencySymbolTemp, oneTimeOffer.formattedPrice)
            } else {
                Pair("", "")
            }
            val priceBigDecimal = if (oneTimeOffer != null) {
                // This uses the same truncating division, so 5_490_000 micros gives 5.0.
                BigDecimal(oneTimeOffer.priceAmountMicros / 1_000_000L).setScale(1, RoundingMode.HALF_UP)
            } else {
                BigDecimal(0)
            }
            val isPriceAtBeginning = price.firstOrNull()?.isDigit() == true
            // A missing offer passes 0 micros, so the average price is formatted from zero.
            val amountMicros = oneTimeOffer?.priceAmountMicros ?: 0L

            val averagePrice = GooglePackageUtil.formatPeriodPrice(
                isPriceAtBeginning,
                currencySymbol,
                amountMicros,
                vipPackageInfoBean.getLive_Time_Num(),
                vipPackageInfoBean.getLive_Time_Type()
            )

            // The in-app text needs both an active VIP and group 2001. Later calls to
            // refreshSubscribeButtonText check only VIP status.
            val subscribeButtonShowText: String = if (UserCenterHelper.getInstance()
                    .isVipActive() && vipGroupID == 2001
            ) {
                StringUtils.getString(R.string.vip_subscribe_button_in_app)
            } else {
                StringUtils.getString(R.string.vip_setting_subscribe)
            }

            //构建bean
            return VipPackageUIBean(
                vipPackageInfoBean.getPackageID(),
                productDetails.productId,
                1 == vipPackageInfoBean.getIsDefault(),
                productDetails.productType,
                vipPackageInfoBean.getName(),
                productDetails.title,
                currencySymbol,
                priceBigDecimal,
                price,
                "",
                vipPackageInfoBean.getMarkText(),
                vipPackageInfoBean.getActivityText(),
                averagePrice,
                subscribeButtonShowText = subscribeButtonShowText,
                isSubscribeType = 1 == vipPackageInfoBean.getSubscribeType(),
                isFreeTrial = false,
                vipGroupID,
                hasDiscountPlan = false,
                sortIndex = sortIndex,
                spanSize = spanSize
            )
        }
    }
}
