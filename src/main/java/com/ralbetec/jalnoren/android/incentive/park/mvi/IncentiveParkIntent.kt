/*
 * Closed set of intents for the incentive park: a payload-free load request, a gift list, and
 * property-tool visibility passed as a string.
 */
package com.ralbetec.jalnoren.android.incentive.park.mvi

import com.ralbetec.jalnoren.android.incentive.park.bean.ParkPropertyUIModel

sealed class IncentiveParkIntent {
    object LoadData : IncentiveParkIntent()
    class GiftData(val giftList: List<ParkPropertyUIModel>) : IncentiveParkIntent()
    class PropertyToolVisibleData(val visibility: String) : IncentiveParkIntent()
}
