package com.ralbetec.jalnoren.android.incentive.park.ifs

/**
 * Receives a gift dialog's outcomes: gifts received, gifts rejected, or dismissal.
 */
interface IGiftOpenDialogCallback {
    fun onGiftsReceived(giftList: List<*>)

    fun onGiftsRejected(giftList: List<*>)

    fun onDismissed()
}
