/*
 * Pairs a subscription SKU with its Purchase so checkPurchaseType can sort by purchase time and
 * still know each purchase's SKU. Equality and hashing both use the two fields.
 */
package com.ralbetec.jalnoren.core.service.vip.pay.google

import com.android.billingclient.api.Purchase

class PurchaseExt(
    private val skuID: String,
    private val purchase: Purchase
) {
    fun getPurchase(): Purchase {
        return purchase
    }

    fun getSkuID(): String {
        return skuID
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is PurchaseExt) return false

        if (skuID != other.skuID) return false
        if (purchase != other.purchase) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the hashes as skuID times 31 plus purchase, matching the fields compared in
        // equals.
        return skuID.hashCode() * 31 + purchase.hashCode()
    }

    override fun toString(): String {
        return "PurchaseExt(skuID=$skuID, purchase=$purchase)"
    }
}
