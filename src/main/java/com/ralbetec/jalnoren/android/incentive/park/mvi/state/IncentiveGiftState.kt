/*
 * Holds the gift list used as view state; the list itself and each of its entries may be null.
 */
package com.ralbetec.jalnoren.android.incentive.park.mvi.state

import com.ralbetec.android.framework.mvi.IViewState
import com.ralbetec.jalnoren.android.incentive.park.bean.ParkPropertyUIModel

data class IncentiveGiftState(
    val giftList:List<ParkPropertyUIModel?>?
):IViewState
