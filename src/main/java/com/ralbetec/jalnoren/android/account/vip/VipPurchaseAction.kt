/*
 * Closed set of VIP purchase actions: show or hide loading, or purchase.
 */
package com.ralbetec.jalnoren.android.account.vip

sealed class VipPurchaseAction {
    data object ShowLoadingView : VipPurchaseAction()

    data object HideLoadingView : VipPurchaseAction()

    /**
     * Both lists are untyped and default to null.
     */
    data class ActualPurchase(
        var payChannelInfoList: List<Any>? = null,
        var subscribeIdList: ArrayList<Any>? = null,
    ) : VipPurchaseAction()
}
