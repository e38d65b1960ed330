package com.ralbetec.jalnoren.android.incentive.park.mvi

/**
 * Sealed, so an exhaustive when must handle every intent below.
 */
sealed class IncentiveParkIntent {
    object LoadData : IncentiveParkIntent()
    class GiftData(val giftList: List<Any>) : IncentiveParkIntent()
    class PropertyToolVisibleData(val visibility: String) : IncentiveParkIntent()
}
