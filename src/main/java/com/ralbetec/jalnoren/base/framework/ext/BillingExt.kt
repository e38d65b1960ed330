/*
 * Helpers that pick a subscription offer and its pricing phases from Play Billing ProductDetails.
 * Offers are ranked by an index read from their offer tags.
 */
package com.ralbetec.jalnoren.base.framework.ext

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import java.util.Collections

fun ProductDetails.SubscriptionOfferDetails.lastPricingPhase()=
    pricingPhases.pricingPhaseList.lastOrNull()
fun ProductDetails.SubscriptionOfferDetails.firstPaidPricingPhase() =
    pricingPhases.pricingPhaseList.firstOrNull { it.priceAmountMicros > 0L}

fun ProductDetails.firstSubscriptionOffer() =
    if(!subscriptionOfferDetails.isNullOrEmpty()){
        // The product's own offer list is sorted in place. Offers with no usable index sort last.
        Collections.sort(subscriptionOfferDetails,kotlin.Comparator { o1, o2 ->
            o1.parseOfferIndex().compareTo(o2.parseOfferIndex())
        })
        // Only SUBS products return an offer; any other type gets null even after the sort.
        if(BillingClient.ProductType.SUBS ==productType) subscriptionOfferDetails?.firstOrNull() else null
    }
    else null

fun ProductDetails.SubscriptionOfferDetails.parseOfferIndex() =
    try {
        if(offerTags.isNullOrEmpty()) Int.MAX_VALUE else
            offerTags.firstOrNull { it.contains("index") }?.substring(6)?.toInt() ?: Int.MAX_VALUE
    }catch (e:Exception){
        Int.MAX_VALUE
    }
