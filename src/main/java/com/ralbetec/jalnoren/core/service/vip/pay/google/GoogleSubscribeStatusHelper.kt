/*
 * Saves each account's subscription status as JSON in SpUtil, keyed by the account id as text, and
 * removes the current user's entry.
 */
package com.ralbetec.jalnoren.core.service.vip.pay.google

import com.ralbetec.android.base.util.SpUtil
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper

object GoogleSubscribeStatusHelper {

    fun saveStatus(bean: GoogleSubscribeStatusBean) {
        val subscribeKey = bean.accountId.toString()
        val subscribeValue = GsonUtils.toJson(bean)
        SpUtil.getInstance().putString(subscribeKey, subscribeValue)
    }

    fun clearSubscribeStatus() {
        // With no current user, the key "0" is removed.
        val accountId = UserCenterHelper.getInstance().getUserBean()?.accountID ?: 0L
        SpUtil.getInstance().remove(accountId.toString())
    }

    /**
     * Plain substring tests, so any SKU id containing the marker text matches.
     */
    fun isSuperVipSku(skuId: String) = skuId.contains("super_vip_subscribe")

    fun isJalnorenVipSku(skuId: String) = skuId.contains("jalnoren_vip_subscribe")
}
